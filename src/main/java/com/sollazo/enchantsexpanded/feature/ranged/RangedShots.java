/*
 * Tracks which weapon fired each arrow and runs per-shot enchant features at spawn and on hits.
 * beforeSpawn resolves the weapon, falling back to the shooting player's held projectile weapon
 * when none was recorded, and passes it to BindFeature and LongshotFeature; afterSpawn hands the
 * weapon already on the arrow to TrajectorySpeed. On hits, afterHurt adds the target's id to the
 * arrow's volley-hit set and beforeHurt reads that set to clear invulnerability frames before
 * LongshotFeature scales the damage. The spawn hooks skip tridents and tagged copies, and every
 * arrow is cast to ShotArrow.
 */
package com.sollazo.enchantsexpanded.feature.ranged;

import com.sollazo.enchantsexpanded.feature.bind.BindFeature;
import com.sollazo.enchantsexpanded.feature.longshot.LongshotFeature;
import com.sollazo.enchantsexpanded.feature.trajectory.TrajectorySpeed;

import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;

/**
     * Facade for per-shot ranged-weapon enchants, called around arrow spawn and
     * arrow hits.
     */
    public final class RangedShots {
        /**
         * Compared in squared form against distanceToSqr, so the limit is 4.0; an arrow 1.5 blocks
         * from the eyes gives 2.25 and takes the held-weapon fallback.
         */
        private static final double MAX_SPAWN_DISTANCE = 2.0;

        private RangedShots() {}

        /**
         * Projectiles that do not implement ShotArrow are left untouched.
         */
        public static void recordWeapon(Entity projectile, ItemStack weapon) {
            if (projectile instanceof ShotArrow arrow) arrow.setShotWeapon(weapon);
        }

        /**
         * Runs the weapon fallback, which writes the found weapon onto the arrow, so afterSpawn
         * (which has no fallback) sees it too.
         */
        public static void beforeSpawn(Entity entity) {
            AbstractArrow arrow = firedArrow(entity);
            if (arrow == null) return;
            ItemStack weapon = weapon(arrow);
            if (weapon.isEmpty()) return;
            BindFeature.markShot(weapon, arrow);
            LongshotFeature.mark(arrow, weapon);
        }

        /**
         * Uses only the weapon already recorded on the arrow, with no held-item fallback. Arrows
         * without a living owner get no speed measure.
         */
        public static void afterSpawn(ServerLevel level, Entity entity) {
            AbstractArrow arrow = firedArrow(entity);
            if (arrow == null || !(arrow.getOwner() instanceof LivingEntity shooter)) return;
            // The weapon read here is the one recordWeapon or beforeSpawn stored; if neither
            // stored one, nothing is measured.
            ItemStack weapon = ((ShotArrow) arrow).getShotWeapon();
            if (!weapon.isEmpty()) {
                TrajectorySpeed.measure(weapon, shooter, arrow);
            }
        }

        public static float beforeHurt(LivingEntity target, DamageSource source, float amount) {
            // Runs only on the server and for any AbstractArrow, tridents included, since the
            // spawn-time filter is not applied here.
            if (!(target.level().isClientSide()) && source.getDirectEntity() instanceof AbstractArrow arrow) {
                Set<Integer> volley = ((ShotArrow) arrow).getVolleyHits();
                // Arrows of the same volley skip the invulnerability frames left
                // by an earlier hit of that volley on this target.
                if (volley != null && volley.contains(target.getId())) target.invulnerableTime = 0;
                // The returned value replaces the incoming damage amount.
                return LongshotFeature.damage(arrow, target, amount);
            }
            return amount;
        }

        /**
         * Ids recorded here are read by beforeHurt on later hits, so a target hit once by a volley
         * takes later arrows of that volley without invulnerability frames.
         */
        public static void afterHurt(LivingEntity target, DamageSource source) {
            if (!(target.level().isClientSide()) && source.getDirectEntity() instanceof AbstractArrow arrow) {
                Set<Integer> volley = ((ShotArrow) arrow).getVolleyHits();
                if (volley != null) volley.add(target.getId());
                BindFeature.afterHit(arrow, target);
            }
        }

        private static AbstractArrow firedArrow(Entity entity) {
            if (!(entity instanceof AbstractArrow arrow)) return null;
            // Tridents and arrows tagged as copies get no spawn-time marking or speed measure.
            if (arrow instanceof ThrownTrident || arrow.getTags().contains("enchants_expanded.copy")) return null;
            return arrow;
        }

        private static ItemStack weapon(AbstractArrow arrow) {
            ShotArrow shot = (ShotArrow) arrow;
            // Falls back only when no weapon is recorded, the owner is a Player, and the arrow is
            // within MAX_SPAWN_DISTANCE of the eyes; otherwise the stack stays empty and
            // beforeSpawn stops.
            if (shot.getShotWeapon().isEmpty() && arrow.getOwner() instanceof Player player
                    && arrow.position().distanceToSqr(player.getEyePosition()) <= MAX_SPAWN_DISTANCE * MAX_SPAWN_DISTANCE) {
                shot.setShotWeapon(heldWeapon(player));
            }
            return shot.getShotWeapon();
        }

        private static ItemStack heldWeapon(Player player) {
            // An item in active use, such as a drawn bow, wins over hand order; otherwise main
            // hand is checked before off hand, and EMPTY is returned when neither holds a
            // projectile weapon.
            if (player.isUsingItem() && player.getUseItem().getItem() instanceof ProjectileWeaponItem) {
                return player.getUseItem();
            }
            for (InteractionHand hand : InteractionHand.values()) {
                ItemStack stack = player.getItemInHand(hand);
                if (stack.getItem() instanceof ProjectileWeaponItem) return stack;
            }
            return ItemStack.EMPTY;
        }
}
