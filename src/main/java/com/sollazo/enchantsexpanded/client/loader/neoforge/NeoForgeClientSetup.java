/*
 * NeoForge client entry point: the network adapter and event bridge are installed before
 * EnchantsExpandedClient.init, so both exist when shared client setup runs.
 */
package com.sollazo.enchantsexpanded.client.loader.neoforge;

import com.sollazo.enchantsexpanded.client.EnchantsExpandedClient;
import com.sollazo.enchantsexpanded.client.platform.ClientPlatform;

public final class NeoForgeClientSetup {
    private NeoForgeClientSetup() {
    }

    public static void init() {
        ClientPlatform.install(new NeoForgeClientNetwork());
        NeoForgeClientEventBridge.register();
        EnchantsExpandedClient.init();
    }
}
