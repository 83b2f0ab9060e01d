// Stand-in for Fabric API's ClientPlayNetworking: only what enchants_expanded and the networking stand-ins call.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.impl.networking.Channels;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Client side of the in-memory play channels; the other end is this client's player on the integrated server. */
public final class ClientPlayNetworking {
    private ClientPlayNetworking() {
    }

    /** False if the id already has a receiver. */
    public static boolean registerGlobalReceiver(ResourceLocation channelName, PlayChannelHandler handler) {
        return Channels.CLIENT.putIfAbsent(channelName, handler) == null;
    }

    /** True in game when the server registered a receiver for the id. */
    public static boolean canSend(ResourceLocation channelName) {
        return Channels.SERVER.containsKey(channelName) && serverPlayer() != null;
    }

    /** Hands a copy of the bytes to the server's receiver with this client's ServerPlayer. */
    public static void send(ResourceLocation channelName, FriendlyByteBuf buf) {
        ServerPlayer player = serverPlayer();
        if (player == null) {
            throw new IllegalStateException("No server player for this client: " + channelName + " was not sent");
        }
        ServerPlayNetworking.PlayChannelHandler handler = Channels.SERVER.get(channelName);
        if (handler != null) {
            handler.receive(player.getServer(), player, player.connection, PacketByteBufs.copy(buf), ServerPlayNetworking.getSender(player));
        }
    }

    public static PacketSender getSender() {
        return ClientPlayNetworking::send;
    }

    private static ServerPlayer serverPlayer() {
        Minecraft client = Minecraft.getInstance();
        MinecraftServer server = client == null || client.player == null ? null : client.getSingleplayerServer();
        return server == null ? null : server.getPlayerList().getPlayer(client.player.getUUID());
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(Minecraft client, ClientPacketListener handler, FriendlyByteBuf buf, PacketSender responseSender);
    }
}
