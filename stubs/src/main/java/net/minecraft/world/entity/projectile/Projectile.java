// Stand-in for Minecraft 1.20.4's Projectile: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

/** An owned projectile; it cannot hit its owner until it has flown clear of it. */
public abstract class Projectile extends Entity {
    @Nullable private Entity owner;
    private boolean leftOwner;

    protected Projectile(Level level, float width, float height) {
        super(level, width, height);
    }

    public void setOwner(@Nullable Entity owner) { this.owner = owner; }

    @Nullable public Entity getOwner() { return owner; }

    @Override
    public void tick() {
        if (!leftOwner) leftOwner = owner == null || !owner.getBoundingBox().intersects(getBoundingBox().inflate(1.0));
        super.tick();
    }

    /** Flies along (x, y, z) at the given speed, spread by the inaccuracy. */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).normalize();
        double spread = 0.0075 * inaccuracy;
        Vec3 motion = dir.add((random.nextDouble() - 0.5) * 2 * spread, (random.nextDouble() - 0.5) * 2 * spread,
                (random.nextDouble() - 0.5) * 2 * spread).scale(velocity);
        setDeltaMovement(motion);
        setYRot((float) Math.toDegrees(Math.atan2(motion.x, motion.z)));
        setXRot((float) Math.toDegrees(Math.atan2(motion.y, Math.sqrt(motion.horizontalDistanceSqr()))));
        yRotO = getYRot();
        xRotO = getXRot();
    }

    /** Shoots where the shooter looks, adding the shooter's own motion (vertical only when airborne). */
    public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        Vec3 dir = Vec3.directionFromRotation(xRot, yRot);
        shoot(dir.x, dir.y, dir.z, velocity, inaccuracy);
        Vec3 v = shooter.getDeltaMovement();
        setDeltaMovement(getDeltaMovement().add(v.x, shooter.onGround() ? 0.0 : v.y, v.z));
    }

    protected boolean canHitEntity(Entity target) {
        return target.canBeHitByProjectile() && !target.isSpectator() && (target != owner || leftOwner);
    }

    protected void onHitEntity(EntityHitResult result) {
    }
}
