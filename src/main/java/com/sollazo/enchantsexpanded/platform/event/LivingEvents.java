/*
 * Declares the hook points for living entities, each built by giving Event a function that turns
 * its registered listeners into one callback of the same interface. EQUIPMENT_CHANGE and
 * AFTER_DEATH notify listeners in iteration order and return nothing, while ALLOW_DAMAGE is a veto
 * chain.
 */
package com.sollazo.enchantsexpanded.platform.event;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** Living-entity lifecycle and equipment hooks. */
public final class LivingEvents {

    /** A single equipment slot changed its contents. */
    public static final Event<EquipmentChange> EQUIPMENT_CHANGE = new Event<>(listeners -> (entity, slot, previous, current) -> {
        // Each listener gets the same entity, slot and both stacks, and none can stop the others;
        // a listener that throws does stop the ones after it.
        for (var listener : listeners) {
            listener.onChange(entity, slot, previous, current);
        }
    });

    /** Returns {@code false} to cancel the incoming damage. */
    public static final Event<AllowDamage> ALLOW_DAMAGE = new Event<>(listeners -> (entity, source, amount) -> {
        for (var listener : listeners) {
            // Short-circuits: with listeners A, B and C where B refuses, C is never called, so a
            // listener cannot count on seeing every damage attempt.
            if (!listener.allowDamage(entity, source, amount)) {
                return false;
            }
        }
        // Reached only when no listener refused, which includes having no listeners at all, so an
        // empty chain lets the damage through.
        return true;
    });

    /** An entity has died. */
    public static final Event<AfterDeath> AFTER_DEATH = new Event<>(listeners -> (entity, source) -> {
        for (var listener : listeners) {
            listener.afterDeath(entity, source);
        }
    });

    private LivingEvents() {
    }

    @FunctionalInterface
    public interface EquipmentChange {
        void onChange(LivingEntity entity, EquipmentSlot slot, ItemStack previous, ItemStack current);
    }

    @FunctionalInterface
    public interface AllowDamage {
        /**
         * Returning true only lets the damage pass this listener; any single false cancels it.
         */
        boolean allowDamage(LivingEntity entity, DamageSource source, float amount);
    }

    @FunctionalInterface
    public interface AfterDeath {
        void afterDeath(LivingEntity entity, DamageSource source);
    }
}
