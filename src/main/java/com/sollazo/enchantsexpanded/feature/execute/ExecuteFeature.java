package com.sollazo.enchantsexpanded.feature.execute;

import com.sollazo.enchantsexpanded.config.ModConfig;
import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.event.DamageEvents;
import com.sollazo.enchantsexpanded.helpers.EnchantLevels;
import com.sollazo.enchantsexpanded.helpers.Pets;
import com.sollazo.enchantsexpanded.platform.event.ServerEvents;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;

/**
 * "Execute": when a melee hit with an enchanted weapon leaves the target at or below
 * {@link ModConfig.Execute#healthThreshold()} of its max health, the target is finished off.
 *
 * <p>Qualifying hits are queued and, at the end of the server tick, the target is damaged for
 * {@code (health + absorption) × 8 + 10} with the {@link #DAMAGE_TYPE} damage type, provided it is
 * still alive, below the threshold and in the attacker's level.
 */
public final class ExecuteFeature {
    /** A queued execution of {@code victim} by {@code attacker}. */
    private record Pending(LivingEntity victim, LivingEntity attacker) {
    }

    /** Executions queued during the current tick; carried out at tick end. */
    private static final List<Pending> PENDING = new ArrayList<>();

    /**
     * getHolderOrThrow fails unless this key is present in the level's damage type registry.
     */
    public static final ResourceKey<DamageType> DAMAGE_TYPE = ResourceKey.create(
            Registries.DAMAGE_TYPE, new ResourceLocation("enchants_expanded", "execute"));

    private ExecuteFeature() {
    }

    public static void register() {
        DamageEvents.register(ExecuteFeature::afterDamage);
        ServerEvents.TICK_END.register(server -> executePending());
        ServerEvents.STOPPED.register(server -> PENDING.clear());
    }

    private static void afterDamage(LivingEntity victim, DamageSource source, float dealt) {
        LivingEntity attacker = DamageEvents.attacker(source);
        // Self-hits and hits on the attacker's own pets never queue an execution.
        if (attacker == null || attacker == victim
                || !DamageEvents.isMelee(source) || Pets.isOwnedBy(victim, attacker)) {
            return; // not a melee hit on another entity
        }
        if (EnchantLevels.level(ModEnchantments.EXECUTE, attacker.getMainHandItem()) <= 0) {
            return;
        }
        // The threshold is tested against current health. With max health 20 and a threshold of
        // 0.25, health must be at most 5.
        if (victim.isAlive() && isBelowThreshold(victim)) {
            PENDING.add(new Pending(victim, attacker));
        }
    }

    private static boolean isBelowThreshold(LivingEntity victim) {
        return victim.getHealth() <= victim.getMaxHealth() * ModConfig.get().execute().healthThreshold();
    }

    private static void executePending() {
        if (PENDING.isEmpty()) {
            return;
        }
        // The queue is copied and emptied first, so executions queued while this batch runs wait
        // for the next tick instead of changing the list being iterated.
        List<Pending> batch = new ArrayList<>(PENDING);
        PENDING.clear();
        for (Pending pending : batch) {
            LivingEntity victim = pending.victim();
            LivingEntity attacker = pending.attacker();
            // The state is rechecked because the victim may have healed, died or changed level, or
            // the attacker may be gone, since the hit.
            if (!victim.isAlive() || victim.isRemoved() || attacker.isRemoved()
                    || attacker.level() != victim.level() || !isBelowThreshold(victim)) {
                continue;
            }
            // Far more than the remaining health and absorption, so the hit is lethal.
            float amount = (victim.getHealth() + victim.getAbsorptionAmount()) * 8.0F + 10.0F;
            victim.hurt(new DamageSource(victim.level().registryAccess()
                    .registryOrThrow(Registries.DAMAGE_TYPE)
                    .getHolderOrThrow(DAMAGE_TYPE), attacker), amount);
        }
    }
}
