/*
 * Answers the platform questions on Fabric by asking FabricLoader for the config directory,
 * whether a mod id is loaded and whether this is a development run, and hands out a single
 * FabricNetwork.
 */
package com.sollazo.enchantsexpanded.loader.fabric;

import com.sollazo.enchantsexpanded.platform.Platform;
import com.sollazo.enchantsexpanded.platform.network.Network;

import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/** Fabric backend of {@link Platform.Services}. */
final class FabricServices implements Platform.Services {
    /**
     * Built once with the services object, so every network() call returns the same instance.
     */
    private final Network network = new FabricNetwork();

    @Override
    public Path configDir() {
        return FabricLoader.getInstance().getConfigDir();
    }

    @Override
    public boolean isModLoaded(String modId) {
        return FabricLoader.getInstance().isModLoaded(modId);
    }

    @Override
    public boolean isDevelopment() {
        return FabricLoader.getInstance().isDevelopmentEnvironment();
    }

    @Override
    public Network network() {
        return network;
    }
}
