// Stand-in for Minecraft 1.20.4's BlockGetter: only the members enchants_expanded calls.
package net.minecraft.world.level;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public interface BlockGetter {
    BlockState getBlockState(BlockPos pos);

    @Nullable
    BlockEntity getBlockEntity(BlockPos pos);

    default FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }

    /** The nearest full-block face the segment enters among the blocks the context stops at, else a miss at its end. */
    default BlockHitResult clip(ClipContext ctx) {
        Vec3 from = ctx.getFrom(), to = ctx.getTo();
        // Every block the context stops at counts as a full cube, unlike Minecraft, which clips
        // against each block's own collision or outline shape.
        List<AABB> cube = List.of(new AABB(0, 0, 0, 1, 1, 1));
        BlockHitResult best = null;
        for (int x = (int) Math.floor(Math.min(from.x, to.x)); x <= (int) Math.floor(Math.max(from.x, to.x)); x++)
            for (int y = (int) Math.floor(Math.min(from.y, to.y)); y <= (int) Math.floor(Math.max(from.y, to.y)); y++)
                for (int z = (int) Math.floor(Math.min(from.z, to.z)); z <= (int) Math.floor(Math.max(from.z, to.z)); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (!ctx.stopsAt(getBlockState(pos))) continue;
                    BlockHitResult hit = AABB.clip(cube, from, to, pos);
                    if (hit != null && (best == null || hit.getLocation().distanceToSqr(from) < best.getLocation().distanceToSqr(from))) best = hit;
                }
        if (best != null) return best;
        Vec3 back = from.subtract(to);
        return BlockHitResult.miss(to, Direction.getNearest(back.x, back.y, back.z), BlockPos.containing(to.x, to.y, to.z));
    }
}
