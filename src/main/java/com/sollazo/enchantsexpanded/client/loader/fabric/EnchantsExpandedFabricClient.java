package com.sollazo.enchantsexpanded.client.loader.fabric;

import com.sollazo.enchantsexpanded.EnchantsExpanded;
import com.sollazo.enchantsexpanded.client.EnchantsExpandedClient;
import com.sollazo.enchantsexpanded.client.platform.ClientPlatform;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Fabric client entrypoint. Installs the Fabric {@code ClientNetwork} backend, registers the
 * client event bridge, and hands off to the shared client-only {@link EnchantsExpandedClient}.
 */
@Environment(EnvType.CLIENT)
public class EnchantsExpandedFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // The network backend and event bridge are set up before init() runs, so shared client
        // code already finds both in place.
        ClientPlatform.install(new FabricClientNetwork());
        FabricClientEventBridge.register();
        EnchantsExpandedClient.init();
        // Dev tools load only in a development environment. Looking them up reflectively keeps
        // them out of any compile-time dependency.
        if (FabricLoader.getInstance().isDevelopmentEnvironment()) {
            registerDevTools();
        }
    }

    /** Dev-only tooling, looked up reflectively; a missing class only logs a warning. */
    private static void registerDevTools() {
        try {
            Class.forName("com.sollazo.enchantsexpanded.client.loader.fabric.dev.TooltipExporter")
                    .getMethod("register")
                    .invoke(null);
        } catch (ReflectiveOperationException e) {
            // Any lookup or invoke failure is logged, and client startup continues. This includes
            // a missing class, a missing method or an exception thrown by register().
            EnchantsExpanded.LOGGER.warn("Dev tools not available: {}", e.toString());
        }
    }
}
