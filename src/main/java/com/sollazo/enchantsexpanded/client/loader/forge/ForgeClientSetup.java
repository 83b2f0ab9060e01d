package com.sollazo.enchantsexpanded.client.loader.forge;

import com.sollazo.enchantsexpanded.client.EnchantsExpandedClient;
import com.sollazo.enchantsexpanded.client.platform.ClientPlatform;

/**
 * Forge client entrypoint: install the loader-neutral {@link ClientPlatform} network, bridge the bus-posted Forge
 * client events to their {@code ClientEvents} in {@link ForgeClientEventBridge}, then run the common
 * {@link EnchantsExpandedClient#init()}. The mod bootstrap only calls this when
 * {@code FMLEnvironment.dist == Dist.CLIENT}.
 */
public final class ForgeClientSetup {
    private ForgeClientSetup() {
    }

    /**
     * Install must come before EnchantsExpandedClient.init, since ClientPlatform.network() throws
     * until a network is installed.
     */
    public static void init() {
        ClientPlatform.install(new ForgeClientNetwork());
        ForgeClientEventBridge.register();
        EnchantsExpandedClient.init();
    }
}
