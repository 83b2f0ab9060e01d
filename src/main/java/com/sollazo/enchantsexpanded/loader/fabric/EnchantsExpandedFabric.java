package com.sollazo.enchantsexpanded.loader.fabric;

import com.sollazo.enchantsexpanded.EnchantsExpanded;
import com.sollazo.enchantsexpanded.platform.Platform;
import com.sollazo.enchantsexpanded.platform.registry.Registration;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

/**
 * Fabric entrypoint. Installs the Fabric services backend, registers Fabric event
 * listeners, then bootstraps the shared mod logic and flushes registrations.
 */
public class EnchantsExpandedFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        // Services and the event bridge are installed before EnchantsExpanded.init(), so shared
        // init already has a backend.
        Platform.install(new FabricServices());
        FabricEventBridge.register();

        EnchantsExpanded.init();

        // Flush entries gathered by the Registration API into the vanilla registries.
        for (class_5321<? extends class_2378<?>> key : Registration.registries()) {
            // An unknown registry key aborts startup rather than silently dropping that registry's
            // entries.
            class_2378<?> registry = class_7923.field_41167.method_10223(key.method_29177());
            if (registry == null) {
                throw new IllegalStateException("Unknown registry " + key.method_29177());
            }
            // Runs after init(), so registrars added during init are included in the flush.
            Registration.runRegistrars(key, (id, value) -> register(registry, id, value));
        }
    }

    // Registration hands values over untyped; they are cast to the registry's element type.
    @SuppressWarnings("unchecked")
    private static <T> void register(class_2378<T> registry, class_2960 id, Object value) {
        class_2378.method_10230(registry, id, (T) value);
    }
}
