/*
 * Answers the platform questions on Forge: the config directory comes from FMLPaths, loaded mods
 * from ModList, and development is reported when FMLEnvironment is not in production; one
 * ForgeNetwork is kept for network().
 */
package com.sollazo.enchantsexpanded.loader.forge;

import com.sollazo.enchantsexpanded.platform.Platform;
import com.sollazo.enchantsexpanded.platform.network.Network;

import java.nio.file.Path;

import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;

/** Forge backend of {@link Platform.Services}. */
final class ForgeServices implements Platform.Services {
    private final Network network = new ForgeNetwork();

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
        // Inverted because the flag marks production, so a development run answers true.
        return !FMLEnvironment.production;
    }

    @Override
    public Network network() {
        return network;
    }
}
