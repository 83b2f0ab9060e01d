// Stand-in for Forge's BlockEvent and BreakEvent: only the members enchants_expanded (and the break flow) calls.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.Event;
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

    /** Cancellable; carries the XP the break will drop, which listeners may change. */
    public static class BreakEvent extends BlockEvent implements ICancellableEvent {
        private final Player player;
        private int exp;

        /** XP starts as the block's drop for the player's main-hand tool, 0 when the tool can't harvest it. */
        public BreakEvent(Level level, BlockPos pos, BlockState state, Player player) {
            super(level, pos, state);
            this.player = player;
            ItemStack tool = player.getMainHandItem();
            this.exp = state == null || !player.hasCorrectToolForDrops(state) ? 0
                    : state.getExpDrop(level, level.getRandom(), pos,
                            EnchantmentHelper.getItemEnchantmentLevel(Enchantments.BLOCK_FORTUNE, tool),
                            EnchantmentHelper.getItemEnchantmentLevel(Enchantments.SILK_TOUCH, tool));
        }

        public Player getPlayer() { return player; }

        public int getExpToDrop() { return exp; }

        public void setExpToDrop(int exp) { this.exp = exp; }
    }
}
