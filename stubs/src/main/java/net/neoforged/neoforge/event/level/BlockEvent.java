// Stand-in for NeoForge's BlockEvent: only what enchants_expanded uses.
package net.neoforged.neoforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class BlockEvent extends Event {
    private final LevelAccessor level;
    private final BlockPos pos;
    private final BlockState state;

    protected BlockEvent(LevelAccessor level, BlockPos pos, BlockState state) {
        this.level = level;
        this.pos = pos;
        this.state = state;
    }

    public LevelAccessor getLevel() { return level; }

    public BlockPos getPos() { return pos; }

    public BlockState getState() { return state; }

    /** Posted before a player breaks a block; carries the XP the block will drop. */
    public static class BreakEvent extends BlockEvent implements ICancellableEvent {
        private final Player player;
        private int exp;

        /** XP starts as the block's drop for the player's main-hand tool, 0 when the tool can't harvest it. */
        public BreakEvent(Level level, BlockPos pos, BlockState state, Player player) {
            super(level, pos, state);
            this.player = player;
            ItemStack tool = player.getMainHandItem();
            this.exp = !player.hasCorrectToolForDrops(state) ? 0
                    : state.getExpDrop(level, level.getRandom(), pos,
                            EnchantmentHelper.getItemEnchantmentLevel(Enchantments.BLOCK_FORTUNE, tool),
                            EnchantmentHelper.getItemEnchantmentLevel(Enchantments.SILK_TOUCH, tool));
        }

        public Player getPlayer() { return player; }

        /** A cancelled break drops nothing. */
        public int getExpToDrop() { return isCanceled() ? 0 : exp; }

        public void setExpToDrop(int exp) { this.exp = exp; }
    }
}
