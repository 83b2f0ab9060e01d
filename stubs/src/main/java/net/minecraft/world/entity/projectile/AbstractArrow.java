// Stand-in for Minecraft 1.20.4's AbstractArrow: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.world.entity.projectile;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

/**
 * Flies with gravity and drag, hits the nearest entity on its path (damage = speed x base damage,
 * rounded up, crits add a random bonus), sticks in blocks and despawns after 1200 ticks there.
 */
public abstract class AbstractArrow extends Projectile {
    public Pickup pickup = Pickup.DISALLOWED;
    private double baseDamage = 2.0;
    private int knockback;
    private byte pierceLevel;
    private boolean critArrow;
    private boolean shotFromCrossbow;
    private boolean inGround;
    private int life;
    private final Set<Integer> piercedIds = new HashSet<>();
    private final ItemStack pickupItemStack;

    protected AbstractArrow(Level level, LivingEntity shooter, ItemStack pickupItemStack) {
        super(level, 0.5F, 0.5F);
        this.pickupItemStack = pickupItemStack.copy();
        setOwner(shooter);
        setPos(shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ());
        if (shooter instanceof Player) pickup = Pickup.ALLOWED;
    }

    protected ItemStack getPickupItem() { return pickupItemStack.copy(); }

    public double getBaseDamage() { return baseDamage; }

    public void setBaseDamage(double baseDamage) { this.baseDamage = baseDamage; }

    public int getKnockback() { return knockback; }

    public void setKnockback(int knockback) { this.knockback = knockback; }

    public byte getPierceLevel() { return pierceLevel; }

    public void setPierceLevel(byte pierceLevel) { this.pierceLevel = pierceLevel; }

    public boolean isCritArrow() { return critArrow; }

    public void setCritArrow(boolean critArrow) { this.critArrow = critArrow; }

    public void setShotFromCrossbow(boolean shotFromCrossbow) { this.shotFromCrossbow = shotFromCrossbow; }

    @Override
    public void tick() {
        super.tick();
        // A stuck arrow stays stuck here; the game frees it to fall when its block is gone.
        if (inGround) {
            if (!level().isClientSide()) tickDespawn();
            return;
        }
        Vec3 from = position();
        Vec3 motion = getDeltaMovement();
        Vec3 to = from.add(motion);
        BlockHitResult block = level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (block.getType() != HitResult.Type.MISS) to = block.getLocation();
        EntityHitResult hit = findHitEntity(from, to);
        if (hit != null && !level().isClientSide()) {
            onHitEntity(hit);
            // Only one entity is hit per tick and no team check runs; the game keeps hitting
            // further entities in the same tick while piercing and skips players their owner
            // cannot harm.
            if (isRemoved() || getDeltaMovement() != motion) return;
        } else if (block.getType() != HitResult.Type.MISS) {
            setPos(to);
            setDeltaMovement(Vec3.ZERO);
            inGround = true;
            return;
        }
        setPos(to);
        setDeltaMovement(motion.scale(0.99).add(0.0, -0.05, 0.0));
    }

    /** The nearest hittable entity whose (slightly grown) box the segment passes through. */
    @Nullable
    protected EntityHitResult findHitEntity(Vec3 from, Vec3 to) {
        Entity best = null;
        double bestDist = Double.MAX_VALUE;
        for (Entity e : level().getEntities(this, getBoundingBox().inflate(to.subtract(from).length() + 1.0), this::canHitEntity)) {
            var at = e.getBoundingBox().inflate(0.3).clip(from, to);
            if (at.isPresent() && at.get().distanceToSqr(from) < bestDist) {
                best = e;
                bestDist = at.get().distanceToSqr(from);
            }
        }
        return best == null ? null : new EntityHitResult(best);
    }

    @Override
    protected boolean canHitEntity(Entity target) {
        return super.canHitEntity(target) && !piercedIds.contains(target.getId());
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity target = result.getEntity();
        Vec3 motion = getDeltaMovement();
        int damage = (int) Math.ceil(Math.max(0.0, motion.length() * baseDamage));
        if (pierceLevel > 0) {
            piercedIds.add(target.getId());
            if (piercedIds.size() > pierceLevel + 1) {
                discard();
                return;
            }
        }
        if (critArrow) damage += random.nextInt(damage / 2 + 2);
        Entity owner = getOwner();
        DamageSource source = damageSources().arrow(this, owner == null ? this : owner);
        if (isOnFire()) target.setSecondsOnFire(5);
        if (target.hurt(source, damage)) {
            if (target instanceof LivingEntity living) {
                if (knockback > 0) {
                    // Knockback resistance is ignored; the game scales the push by one minus the
                    // target's resistance.
                    Vec3 push = new Vec3(motion.x, 0.0, motion.z).normalize().scale(knockback * 0.6);
                    living.setDeltaMovement(living.getDeltaMovement().add(push.x, 0.1, push.z));
                }
                doPostHurtEffects(living);
            }
            if (pierceLevel <= 0) discard();
        } else {
            // A bounced arrow flies on even when almost still; the game removes it below a squared
            // speed of 1.0E-7, dropping its item when pickup is allowed.
            setDeltaMovement(motion.scale(-0.1));
            setYRot(getYRot() + 180.0F);
            yRotO += 180.0F;
        }
    }

    protected void doPostHurtEffects(LivingEntity target) {
    }

    protected void tickDespawn() {
        if (++life >= 1200) discard();
    }

    /** Picked up from the ground by a touching player when pickup allows it. */
    @Override
    public void playerTouch(Player player) {
        if (level().isClientSide() || !inGround || isRemoved()) return;
        boolean take = pickup == Pickup.ALLOWED && player.getInventory().add(getPickupItem())
                || pickup == Pickup.CREATIVE_ONLY && player.getAbilities().instabuild;
        if (take) discard();
    }

    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }
}
