// Stand-in for Minecraft 1.20.4's BlockState: only the members enchants_expanded (and the other stand-ins) call.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;

/** A block's one state (no block properties here); its tags are its block's. */
public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block getBlock() { return block; }

    public boolean is(Block other) { return block == other; }

    public boolean is(TagKey<Block> tag) { return block.tags.contains(tag); }

    public boolean isAir() { return block.properties.isAir; }

    /** Hardness; negative means unbreakable. */
    public float getDestroySpeed(BlockGetter level, BlockPos pos) { return block.properties.destroyTime; }

    public boolean requiresCorrectToolForDrops() { return block.properties.requiresCorrectToolForDrops; }

    public boolean blocksMotion() { return block.hasCollision; }

    public FluidState getFluidState() { return block.getFluidState(this); }

    public void spawnAfterBreak(ServerLevel level, BlockPos pos, ItemStack tool, boolean dropExperience) {
        block.spawnAfterBreak(this, level, pos, tool, dropExperience);
    }

    /** Forge/NeoForge: the XP breaking this state gives. */
    public int getExpDrop(LevelReader level, RandomSource random, BlockPos pos, int fortuneLevel, int silkTouchLevel) {
        return block.getExpDrop(this, level, random, pos, fortuneLevel, silkTouchLevel);
    }

    @Override
    public String toString() { return "Block{" + block + "}"; }
}
