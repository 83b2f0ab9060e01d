// Stand-in for Fabric API's networking internals: the in-memory channel tables both sides share in one JVM.
package net.fabricmc.fabric.impl.networking;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.resources.ResourceLocation;

public final class Channels {
    /** Receivers the server side registered (serverbound ids). */
    public static final Map<ResourceLocation, ServerPlayNetworking.PlayChannelHandler> SERVER = new ConcurrentHashMap<>();
    /** Receivers the client side registered (clientbound ids). */
    public static final Map<ResourceLocation, ClientPlayNetworking.PlayChannelHandler> CLIENT = new ConcurrentHashMap<>();

    private Channels() {
    }
}
