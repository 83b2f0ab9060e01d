// Stand-in for Minecraft 1.20.4's ClipContext: only the members enchants_expanded calls.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final Block block;

    /** {@code fluid}: only NONE exists, fluids never stop the ray; {@code entity} is not needed by these block shapes. */
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, @Nullable Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
    }

    public Vec3 getFrom() { return from; }

    public Vec3 getTo() { return to; }

    /** COLLIDER stops at blocks with collision, OUTLINE at any non-air, non-liquid block. */
    boolean stopsAt(BlockState state) {
        return block == Block.COLLIDER ? state.blocksMotion() : !state.isAir() && state.getFluidState().isEmpty();
    }

    public enum Block { COLLIDER, OUTLINE }

    public enum Fluid { NONE }
}
