/*
 * Keeps one client network in a static field, which install sets and network() returns.
 */
package com.sollazo.enchantsexpanded.client.platform;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Client-only platform services. */
@Environment(EnvType.CLIENT)
public final class ClientPlatform {

    private static ClientNetwork network;

    private ClientPlatform() {}

    /** Installed by the loader client entrypoint. */
    public static void install(ClientNetwork loaderNetwork) { network = loaderNetwork; }

    /**
     * Throws IllegalStateException instead of returning null if install has not yet run.
     */
    public static ClientNetwork network() {
        if (network == null) {
            throw new IllegalStateException(
                    "Client network used before the loader client entrypoint installed it");
        }
        return network;
    }
}
