// Stand-in for Fabric API's ServerPlayNetworking: only what enchants_expanded and the networking stand-ins call.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.impl.networking.Channels;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

/** Server side of the in-memory play channels; the one client in this JVM is the other end. */
public final class ServerPlayNetworking {
    private ServerPlayNetworking() {
    }

    /** False if the id already has a receiver. */
    public static boolean registerGlobalReceiver(ResourceLocation channelName, PlayChannelHandler handler) {
        return Channels.SERVER.putIfAbsent(channelName, handler) == null;
    }

    /** True when this player's client registered a receiver for the id. */
    public static boolean canSend(ServerPlayer player, ResourceLocation channelName) {
        return Channels.CLIENT.containsKey(channelName) && isLocalClient(player);
    }

    /** Hands a copy of the bytes to the client's receiver; dropped when it has none, as the client would. */
    public static void send(ServerPlayer player, ResourceLocation channelName, FriendlyByteBuf buf) {
        ClientPlayNetworking.PlayChannelHandler handler = Channels.CLIENT.get(channelName);
        if (handler != null && isLocalClient(player)) {
            Minecraft client = Minecraft.getInstance();
            handler.receive(client, client.getConnection(), PacketByteBufs.copy(buf), ClientPlayNetworking.getSender());
        }
    }

    public static PacketSender getSender(ServerPlayer player) {
        return (channelName, buf) -> send(player, channelName, buf);
    }

    private static boolean isLocalClient(ServerPlayer player) {
        Minecraft client = Minecraft.getInstance();
        return client != null && client.player != null && client.player.getUUID().equals(player.getUUID());
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(MinecraftServer server, ServerPlayer player, ServerGamePacketListenerImpl handler, FriendlyByteBuf buf, PacketSender responseSender);
    }
}
