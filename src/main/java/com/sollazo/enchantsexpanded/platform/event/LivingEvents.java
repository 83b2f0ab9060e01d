package com.sollazo.enchantsexpanded.platform.event;

import net.minecraft.class_1282;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;

/** Living-entity lifecycle and equipment hooks. */
public final class LivingEvents {

    /** A single equipment slot changed its contents. */
    public static final Event<EquipmentChange> EQUIPMENT_CHANGE = new Event<>(listeners -> (entity, slot, previous, current) -> {
        // Every listener is told and none can stop the others or the change.
        for (var listener : listeners) {
            listener.onChange(entity, slot, previous, current);
        }
    });

    /** Returns {@code false} to cancel the incoming damage. */
    public static final Event<AllowDamage> ALLOW_DAMAGE = new Event<>(listeners -> (entity, source, amount) -> {
        // The first listener that refuses cancels the damage, and later listeners are not asked;
        // with no listeners damage is allowed.
        for (var listener : listeners) {
            if (!listener.allowDamage(entity, source, amount)) {
                return false;
            }
        }
        return true;
    });

    /** An entity has died. */
    public static final Event<AfterDeath> AFTER_DEATH = new Event<>(listeners -> (entity, source) -> {
        // Every listener runs and none can stop the others.
        for (var listener : listeners) {
            listener.afterDeath(entity, source);
        }
    });

    private LivingEvents() {
    }

    @FunctionalInterface
    public interface EquipmentChange {
        void onChange(class_1309 entity, class_1304 slot, class_1799 previous, class_1799 current);
    }

    @FunctionalInterface
    public interface AllowDamage {
        /**
         * Listeners can only allow or refuse; amount is passed on unchanged.
         */
        boolean allowDamage(class_1309 entity, class_1282 source, float amount);
    }

    @FunctionalInterface
    public interface AfterDeath {
        void afterDeath(class_1309 entity, class_1282 source);
    }
}
