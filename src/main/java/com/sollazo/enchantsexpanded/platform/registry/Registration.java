package com.sollazo.enchantsexpanded.platform.registry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Collects registrars per registry. The loader decides when a registry opens
 * and runs its registrars, which feed {@code register} into the loader's sink.
 */
public final class Registration {
    /**
     * Insertion order, so registries() and each registry's registrars run in the order they were
     * first added.
     */
    private static final Map<ResourceKey<? extends Registry<?>>, List<Runnable>> REGISTRARS = new LinkedHashMap<>();
    /** The registry whose registrars are running, so a register belongs to its call site. */
    private static ResourceKey<? extends Registry<?>> openRegistry;
    private static BiConsumer<ResourceLocation, Object> openSink;

    private Registration() {
    }

    /** Adds {@code registrar} to the registrars for {@code registry}. */
    public static void onRegistry(ResourceKey<? extends Registry<?>> registry, Runnable registrar) {
        REGISTRARS.computeIfAbsent(registry, key -> new ArrayList<>()).add(registrar);
    }

    /**
     * For a registrar to call within its registry. Throws anywhere else, which
     * catches a registration for the wrong registry.
     */
    public static <T> T register(ResourceKey<? extends Registry<T>> registry, ResourceLocation id, T value) {
        // openRegistry is null outside runRegistrars, so any call made there fails this check.
        if (!registry.equals(openRegistry)) {
            throw new IllegalStateException(
                    "Registered " + id + " into " + registry.location() + " outside its registrar");
        }
        openSink.accept(id, value);
        return value;
    }

    /** Registries that have registrars. */
    public static Set<ResourceKey<? extends Registry<?>>> registries() {
        return REGISTRARS.keySet();
    }

    /**
     * Runs the registrars for one registry, feeding {@code sink}.
     */
    public static void runRegistrars(ResourceKey<? extends Registry<?>> registry, BiConsumer<ResourceLocation, Object> sink) {
        List<Runnable> registrars = REGISTRARS.get(registry);
        // A registry with no registrars leaves the sink unused.
        if (registrars == null) {
            return;
        }
        // Set before the registrars run, so their register calls pass the check.
        openRegistry = registry;
        openSink = sink;
        try {
            registrars.forEach(Runnable::run);
        } finally {
            openRegistry = null;
            openSink = null;
        }
    }
}
