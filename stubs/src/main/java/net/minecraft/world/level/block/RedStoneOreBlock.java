// Stand-in for Minecraft 1.20.4's RedStoneOreBlock: only the members enchants_expanded calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Only the XP on breaking is here; the game's redstone ore also lights up when touched or stepped
 * on, which this stub leaves out.
 */
public class RedStoneOreBlock extends Block {
    public RedStoneOreBlock(Properties properties) { super(properties); }

    @Override
    public void spawnAfterBreak(BlockState state, ServerLevel level, BlockPos pos, ItemStack tool, boolean dropExperience) {
        super.spawnAfterBreak(state, level, pos, tool, dropExperience);
        if (dropExperience) {
            int xp = getExpDrop(state, level, level.getRandom(), pos, 0, EnchantmentHelper.getItemEnchantmentLevel(Enchantments.SILK_TOUCH, tool));
            popExperience(level, pos, xp);
        }
    }

    /** 1 to 5 XP unless mined with Silk Touch. */
    @Override
    public int getExpDrop(BlockState state, LevelReader level, RandomSource random, BlockPos pos, int fortuneLevel, int silkTouchLevel) {
        return silkTouchLevel == 0 ? 1 + random.nextInt(5) : 0;
    }
}
