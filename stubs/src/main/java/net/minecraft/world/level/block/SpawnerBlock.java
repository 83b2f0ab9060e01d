// Stand-in for Minecraft 1.20.4's SpawnerBlock: only the members enchants_expanded calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

/**
 * No block entity is made here, unlike the game's spawner, which keeps its spawning in one; only
 * the XP from breaking it is kept.
 */
public class SpawnerBlock extends Block {
    public SpawnerBlock(Properties properties) { super(properties); }

    @Override
    public void spawnAfterBreak(BlockState state, ServerLevel level, BlockPos pos, ItemStack tool, boolean dropExperience) {
        super.spawnAfterBreak(state, level, pos, tool, dropExperience);
        if (dropExperience) {
            int xp = getExpDrop(state, level, level.getRandom(), pos, 0, 0);
            popExperience(level, pos, xp);
        }
    }

    /** 15 to 43 XP, Silk Touch or not. */
    @Override
    public int getExpDrop(BlockState state, LevelReader level, RandomSource random, BlockPos pos, int fortuneLevel, int silkTouchLevel) {
        return 15 + random.nextInt(15) + random.nextInt(15);
    }
}
