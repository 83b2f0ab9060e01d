package com.sollazo.enchantsexpanded.loader.fabric;

import com.sollazo.enchantsexpanded.EnchantsExpanded;
import com.sollazo.enchantsexpanded.platform.Platform;
import com.sollazo.enchantsexpanded.platform.registry.Registration;

import net.fabricmc.api.ModInitializer;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.resources.ResourceKey;
import net.minecraft.core.registries.BuiltInRegistries;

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
        for (ResourceKey<? extends Registry<?>> key : Registration.registries()) {
            // An unknown registry key aborts startup rather than silently dropping that registry's
            // entries.
            Registry<?> registry = BuiltInRegistries.REGISTRY.get(key.location());
            if (registry == null) {
                throw new IllegalStateException("Unknown registry " + key.location());
            }
            // Runs after init(), so registrars added during init are included in the flush.
            Registration.runRegistrars(key, (id, value) -> register(registry, id, value));
        }
    }

    // Registration hands values over untyped; they are cast to the registry's element type.
    @SuppressWarnings("unchecked")
    private static <T> void register(Registry<T> registry, ResourceLocation id, Object value) {
        Registry.register(registry, id, (T) value);
    }
}
