/*
 * Chains crossbow arrows from one living target to the next for the Bind enchantment. markShot
 * stores the Bind level and base damage on a newly fired arrow. On the server, afterHit spends
 * that count, records the struck entity, and picks the nearest eligible target within range and
 * line of sight. spawnRedirect then fires a copy that cannot be picked up toward that target,
 * carrying one fewer redirect. The hit-ID set is copied into each copy, so no entity in a chain is
 * targeted twice.
 */
package com.sollazo.enchantsexpanded.feature.bind;

import com.sollazo.enchantsexpanded.config.ModConfig;
import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.helpers.EnchantLevels;
import com.sollazo.enchantsexpanded.helpers.Pets;

import java.util.Comparator;
import java.util.Set;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class BindFeature {

    /**
     * Launch speed for each redirected copy.
     */
    private static final float ARROW_SPEED = 3.15F;
    private static final int FIRE_SECONDS = 100;

    private BindFeature() {}

    public static void markShot(ItemStack crossbow, Entity projectile) {
        int redirects = EnchantLevels.level(ModEnchantments.BIND, crossbow);
        if (redirects <= 0 || !(projectile instanceof AbstractArrow arrow)) {
            return;
        }
        // Multishot crossbows get no Bind state, so their arrows never redirect.
        if (EnchantLevels.level(Enchantments.MULTISHOT, crossbow) > 0) {
            return;
        }
        // The cast relies on the arrow implementing BindArrow; if it does not, it throws
        // ClassCastException.
        BindArrow bind = (BindArrow) arrow;
        bind.setRemainingRedirects(redirects);
        // Captured at firing so every copy's damage is based on this first value and never
        // compounds.
        bind.setOriginalDamage(arrow.getBaseDamage());
    }

    public static void afterHit(AbstractArrow arrow, Entity hit) {
        if (arrow.level().isClientSide() || !(arrow instanceof BindArrow bind)
                || !(hit instanceof LivingEntity firstTarget)) {
            return;
        }
        int remaining = bind.getRemainingRedirects();
        if (remaining <= 0) {
            return;
        }

        // Zeroed before the search, so any later hit by this same arrow returns early and cannot
        // start a second chain.
        bind.setRemainingRedirects(0);
        bind.getHitIds().add(firstTarget.getId());

        // Without a living owner the chain ends here, and the count has already been spent.
        if (!(arrow.getOwner() instanceof LivingEntity shooter)) {
            return;
        }
        double range = ModConfig.get().bind().range();
        LivingEntity next = findNextTarget(arrow, shooter, firstTarget, bind.getHitIds(), range);
        if (next != null) {
            // Passing remaining - 1 means a Bind III hit yields a copy with 2, then 1, then 0
            // redirects, so at most three copies follow the original.
            spawnRedirect(arrow, bind, shooter, firstTarget, next, remaining - 1);
        }
    }

    /**
     * Rejects armour stands, targets immune to this arrow's damage source, and invulnerable
     * players. It also rejects players a shooting player may not harm according to canHarmPlayer.
     */
    private static boolean isHarmable(AbstractArrow arrow, LivingEntity shooter, LivingEntity target) {
        if (target instanceof ArmorStand) {
            return false;
        }
        if (target.isInvulnerableTo(arrow.damageSources().arrow(arrow, shooter))) {
            return false;
        }
        if (target instanceof Player hurt) {
            return !hurt.getAbilities().invulnerable
                    && (!(shooter instanceof Player attacker) || attacker.canHarmPlayer(hurt));
        }
        return true;
    }

    private static LivingEntity findNextTarget(AbstractArrow arrow, LivingEntity shooter, LivingEntity hitTarget,
            Set<Integer> prevEntities, double range) {
        // The inflated box is only a coarse prefilter. The squared-distance test trims it to a
        // sphere, so with a range of 8 anything beyond a squared distance of 64 is dropped.
        AABB box = hitTarget.getBoundingBox().inflate(range);
        // Of the candidates that pass, the one closest to the struck entity wins; the result is
        // null when none qualify.
        return arrow.level()
                .getEntitiesOfClass(LivingEntity.class, box,
                        target -> !prevEntities.contains(target.getId()) && target != shooter && target.isAlive()
                                && !target.isSpectator()
                                && isHarmable(arrow, shooter, target)
                                && !Pets.isOwnedBy(target, shooter)
                                && target.distanceToSqr(hitTarget) <= range * range
                                && hasLineOfSight(arrow, hitTarget, target))
                .stream()
                .min(Comparator.comparingDouble(target -> target.distanceToSqr(hitTarget)))
                .orElse(null);
    }

    /**
     * Casts a ray between bounding-box centres against block collision shapes only, ignoring
     * fluids; a ray that hits any block fails the check.
     */
    private static boolean hasLineOfSight(AbstractArrow arrow, LivingEntity from, LivingEntity to) {
        Vec3 fromCenter = from.getBoundingBox().getCenter();
        Vec3 toCenter = to.getBoundingBox().getCenter();
        return arrow.level().clip(
                new ClipContext(fromCenter, toCenter,
                        ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, arrow)).getType() == HitResult.Type.MISS;
    }

    private static void spawnRedirect(AbstractArrow arrow, BindArrow source, LivingEntity shooter,
            LivingEntity hitTarget, LivingEntity targetEntity, int remaining) {
        Level world = arrow.level();

        Vec3 fromCenter = hitTarget.getBoundingBox().getCenter();
        Vec3 toCenter = targetEntity.getBoundingBox().getCenter();
        Vec3 dir = toCenter.subtract(fromCenter).normalize();
        // Starts half the struck entity's width plus 0.5 out along the direction, so the copy
        // begins outside it; a width of 0.6 gives 0.8 blocks from the centre.
        Vec3 spawn = fromCenter.add(dir.scale(hitTarget.getBbWidth() / 2.0 + 0.5));
        // Only this vector's direction matters, because shoot scales it to ARROW_SPEED.
        Vec3 remainingVec = toCenter.subtract(spawn);

        Arrow redirect = new Arrow(world, shooter, source.getPickupStack());
        redirect.setEffectsFromItem(source.getPickupStack());
        redirect.setPos(spawn.x, spawn.y, spawn.z);
        redirect.shoot(remainingVec.x, remainingVec.y, remainingVec.z, ARROW_SPEED, 0.0F);
        // Uses the first shot's base damage times the multiplier, not the previous copy's; with
        // base 2.0 and multiplier 0.5, every copy deals a base of 1.0.
        redirect.setBaseDamage(source.getOriginalDamage() * ModConfig.get().bind().damageMultiplier());
        redirect.setCritArrow(arrow.isCritArrow());
        redirect.setKnockback(arrow.getKnockback());
        if (arrow.isOnFire()) {
            redirect.setSecondsOnFire(FIRE_SECONDS);
        }
        redirect.setShotFromCrossbow(true);
        // Copies cannot be picked up, so a chain never yields extra arrows.
        redirect.pickup = AbstractArrow.Pickup.DISALLOWED;
        redirect.addTag("enchants_expanded.copy");

        BindArrow redirectBind = (BindArrow) redirect;
        redirectBind.setRemainingRedirects(remaining);
        redirectBind.setOriginalDamage(source.getOriginalDamage());
        // Inherits every ID hit so far plus the shooter's, so the copy's own redirect skips
        // earlier victims.
        redirectBind.getHitIds().addAll(source.getHitIds());
        redirectBind.getHitIds().add(shooter.getId());
        redirectBind.setRedirect(true);

        world.addFreshEntity(redirect);
    }

}
