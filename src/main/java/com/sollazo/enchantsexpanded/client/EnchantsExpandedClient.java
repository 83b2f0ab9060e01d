package com.sollazo.enchantsexpanded.client;

import com.sollazo.enchantsexpanded.client.feature.DoubleJumpClient;
import com.sollazo.enchantsexpanded.client.feature.EnchantDescriptions;
import com.sollazo.enchantsexpanded.client.feature.LocateClient;
import com.sollazo.enchantsexpanded.client.feature.TrajectoryRenderer;
import com.sollazo.enchantsexpanded.client.hud.CooldownHud;

/// The shared client-setup entry, registering the client features.
public final class EnchantsExpandedClient {
    private EnchantsExpandedClient() {
    }

    public static void init() {
        CooldownHud.register();
        LocateClient.register();
        TrajectoryRenderer.register();
        EnchantDescriptions.register();
        DoubleJumpClient.register();
        // Runs last, after every client feature above is registered. It may throw, ending client
        // setup.
        startFeatureTour();
    }

    /// The feature tour is optional and loaded reflectively: when its class is absent the
    /// client starts without it; a failure to start it once present is fatal.
    private static void startFeatureTour() {
        Class<?> tour;
        try {
            // The class is looked up by name, so builds without it still start. Absence returns
            // silently.
            tour = Class.forName("com.sollazo.enchantsexpanded.client.tour.FeatureTour");
        } catch (ClassNotFoundException absent) {
            return;
        }
        try {
            // register has to be public, static and take no arguments. If it is missing or it
            // throws, the IllegalStateException below is raised.
            tour.getMethod("register").invoke(null);
        } catch (ReflectiveOperationException problem) {
            throw new IllegalStateException("Could not start the feature tour", problem);
        }
    }
}
