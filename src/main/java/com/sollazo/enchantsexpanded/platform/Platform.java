/*
 * Holds a single static Services backend set by install and forwards each static accessor to it.
 * Any accessor used before install throws IllegalStateException instead of failing later on a
 * null.
 */
package com.sollazo.enchantsexpanded.platform;

import com.sollazo.enchantsexpanded.platform.network.Network;

import java.nio.file.Path;

/**
 * Loader-specific services reached by common code. The loader entrypoint
 * installs its backend through {@link #install(Services)}.
 */
public final class Platform {

    public interface Services {
        /** Loader configuration directory. */
        Path configDir();

        boolean isModLoaded(String modId);

        boolean isDevelopment();

        Network network();
    }

    /**
     * Null until install runs. A second install call replaces the first backend.
     */
    private static Services services;

    private Platform() {
    }

    /** Installed by the loader entrypoint. */
    public static void install(Services loaderServices) {
        services = loaderServices;
    }

    public static Path configDir() {
        return get().configDir();
    }

    public static boolean isModLoaded(String modId) {
        return get().isModLoaded(modId);
    }

    public static boolean isDevelopment() {
        return get().isDevelopment();
    }

    public static Network network() {
        return get().network();
    }

    /**
     * All four accessors pass through this check, so the rule that install must run first is
     * enforced in one place.
     */
    private static Services get() {
        if (services == null) {
            throw new IllegalStateException("Platform services used before the loader entrypoint installed them");
        }
        return services;
    }
}
