/*
 * Answers the platform questions on NeoForge through FMLPaths, ModList and FMLEnvironment, and
 * holds a NeoForgeNetwork built from the mod event bus. The services object must be constructed
 * with that bus, since the network is created in the constructor and never replaced.
 */
package com.sollazo.enchantsexpanded.loader.neoforge;

import com.sollazo.enchantsexpanded.platform.Platform;
import com.sollazo.enchantsexpanded.platform.network.Network;

import java.nio.file.Path;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;

/** NeoForge backend of {@link Platform.Services}. */
final class NeoForgeServices implements Platform.Services {
    private final Network network;

    /**
     * Takes the mod event bus, which is handed straight to the network.
     */
    NeoForgeServices(IEventBus modBus) {
        this.network = new NeoForgeNetwork(modBus);
    }

    @Override
    public Path configDir() {
        return FMLPaths.CONFIGDIR.get();
    }

    @Override
    public boolean isModLoaded(String modId) {
        return ModList.get().isLoaded(modId);
    }

    @Override
    public boolean isDevelopment() {
        return !FMLEnvironment.production;
    }

    @Override
    public Network network() {
        return network;
    }
}
