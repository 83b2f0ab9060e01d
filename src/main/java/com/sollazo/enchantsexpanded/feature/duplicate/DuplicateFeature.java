package com.sollazo.enchantsexpanded.feature.duplicate;

import com.sollazo.enchantsexpanded.config.ModConfig;
import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.feature.bind.BindArrow;
import com.sollazo.enchantsexpanded.feature.longshot.LongshotFeature;
import com.sollazo.enchantsexpanded.feature.ranged.ShotArrow;
import com.sollazo.enchantsexpanded.helpers.EnchantLevels;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Duplicate: when an enchanted bow shot or trident throw leaves the weapon, one copy of the
 * projectile per enchantment level is spawned around it.
 *
 * <p>Copies share the original's hit-once set ({@link ShotArrow#setVolleyHits}), cannot be picked
 * up and are tagged {@link #COPY_TAG}. Arrow copies also take the original's base damage times
 * {@link ModConfig.Duplicate#damageMultiplier()} and are marked by {@link LongshotFeature#mark}.
 */
public final class DuplicateFeature {
    /** Tag on every spawned copy. */
    public static final String COPY_TAG = "enchants_expanded.copy";

    private DuplicateFeature() {
    }

    /**
     * Spawns the copies of an arrow shot by a player. No-op when the bow has no duplicate levels
     * or the shooter is not a player.
     */
    public static void spawnArrowCopies(Level level, ItemStack bow, LivingEntity shooter,
                                        AbstractArrow original) {
        int count = EnchantLevels.level(ModEnchantments.DUPLICATE, bow);
        if (count <= 0 || !(shooter instanceof Player player)) {
            return;
        }
        // Copies are built from the ammo the original was loosed from. Any other item falls back
        // to a plain arrow, so the ArrowItem cast below always holds.
        ItemStack ammoStack = ((BindArrow) original).getPickupStack();
        if (!(ammoStack.getItem() instanceof ArrowItem)) {
            ammoStack = new ItemStack(Items.ARROW);
        }
        ArrowItem arrowItem = (ArrowItem) ammoStack.getItem();
        // The set is created once, before the loop, so the original and every copy share it.
        Set<Integer> volley = startVolley(original);
        double multiplier = ModConfig.get().duplicate().damageMultiplier();
        for (int i = 1; i <= count; i++) {
            AbstractArrow copy = arrowItem.createArrow(level, ammoStack, player);
            // Damage is scaled from the original's current base damage, not the ammo's default.
            // For example, 2.0 with a multiplier of 0.5 gives 1.0.
            copy.setBaseDamage(original.getBaseDamage() * multiplier);
            copy.setCritArrow(original.isCritArrow());
            copy.setKnockback(original.getKnockback());
            copy.setPierceLevel(original.getPierceLevel());
            if (original.isOnFire()) {
                copy.setSecondsOnFire(100);
            }
            // Copies can never be picked up, so a shot never returns more arrows than it spent.
            copy.pickup = AbstractArrow.Pickup.DISALLOWED;
            copy.addTag(COPY_TAG);
            ((ShotArrow) copy).setVolleyHits(volley);
            LongshotFeature.mark(copy, bow);
            // The copy may still be dropped here if its spot is blocked.
            placeCopy(level, original, copy, i, count);
        }
    }

    /**
     * Spawns the copies of a thrown trident. The copies carry the trident without Loyalty and
     * Channeling.
     */
    public static void spawnTridentCopies(Level level, ItemStack trident, LivingEntity shooter,
                                          ThrownTrident original) {
        int count = EnchantLevels.level(ModEnchantments.DUPLICATE, trident);
        if (count <= 0) {
            return;
        }
        // Built once and used by every copy. It is a separate stack, so the thrown trident keeps
        // its enchantments.
        ItemStack copyStack = withoutLoyaltyAndChanneling(trident);
        Set<Integer> volley = startVolley(original);
        for (int i = 1; i <= count; i++) {
            ThrownTrident copy = new ThrownTrident(level, shooter, copyStack);
            copy.pickup = AbstractArrow.Pickup.DISALLOWED;
            copy.addTag(COPY_TAG);
            ((ShotArrow) copy).setVolleyHits(volley);
            placeCopy(level, original, copy, i, count);
        }
    }

    /** Every projectile in a volley shares one hit-once set, copies included. */
    private static Set<Integer> startVolley(AbstractArrow original) {
        Set<Integer> volley = new HashSet<>();
        ((ShotArrow) original).setVolleyHits(volley);
        return volley;
    }

    /**
     * Places a copy on a circle of radius {@link ModConfig.Duplicate#verticalSpacing()} around the
     * original, perpendicular to its flight, and gives it the same velocity and rotation.
     * Copies that would start inside blocks are not spawned.
     */
    private static void placeCopy(Level level, Entity original, Entity copy, int index, int count) {
        double spacing = ModConfig.get().duplicate().verticalSpacing();
        Vec3 forward = original.getDeltaMovement().normalize();
        Vec3 side = forward.cross(new Vec3(0.0, 1.0, 0.0));
        // A straight up or down flight makes the cross product with the vertical near zero, so the
        // x axis stands in as the side direction.
        side = side.lengthSqr() < 1.0e-4 ? new Vec3(1.0, 0.0, 0.0) : side.normalize();
        Vec3 up = side.cross(forward);
        // Copies are spread evenly around the circle starting from the side direction. For count 3
        // the angles are 0°, 120° and 240°.
        double angle = 2.0 * Math.PI * (index - 1) / count;
        Vec3 offset = side.scale(Math.cos(angle) * spacing)
                .add(up.scale(Math.sin(angle) * spacing));
        copy.setPos(original.position().add(offset));
        // Returning before addFreshEntity means a blocked copy never enters the world and gets no
        // motion.
        if (!level.noCollision(copy)) {
            return;
        }
        copy.setDeltaMovement(original.getDeltaMovement());
        copy.setYRot(original.getYRot());
        copy.setXRot(original.getXRot());
        // The previous rotation is set equal to the new one so the first rendered frame does not
        // interpolate from a default rotation.
        copy.yRotO = copy.getYRot();
        copy.xRotO = copy.getXRot();
        level.addFreshEntity(copy);
    }

    private static ItemStack withoutLoyaltyAndChanneling(ItemStack trident) {
        // The enchantments are edited on a copy so the player's trident is untouched.
        ItemStack copy = trident.copy();
        Map<Enchantment, Integer> enchants = EnchantmentHelper.getEnchantments(copy);
        enchants.remove(Enchantments.LOYALTY);
        enchants.remove(Enchantments.CHANNELING);
        EnchantmentHelper.setEnchantments(enchants, copy);
        return copy;
    }
}
