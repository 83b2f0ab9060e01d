// Stand-in for Minecraft 1.20.4's PathNavigation: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

/** Walks the mob straight toward its target at its movement speed. */
public class PathNavigation {
    protected final Mob mob;
    @Nullable private Vec3 target;
    private double speedModifier;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
    }

    public boolean moveTo(double x, double y, double z, double speedModifier) {
        this.target = new Vec3(x, y, z);
        this.speedModifier = speedModifier;
        return true;
    }

    public void stop() { target = null; }

    public void tick() {
        if (target == null) return;
        Vec3 toTarget = new Vec3(target.x - mob.getX(), 0.0, target.z - mob.getZ());
        if (toTarget.lengthSqr() < 0.01) {
            stop();
            return;
        }
        Vec3 step = toTarget.normalize().scale(mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speedModifier);
        mob.setDeltaMovement(step.x, mob.getDeltaMovement().y, step.z);
    }
}
