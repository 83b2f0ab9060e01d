/*
 * Server-side network backend for the shared Network abstraction. Serverbound packets are decoded
 * together with the sending player into a task that runs on the server thread. Clientbound packets
 * go to one player at a time, each in a newly filled buffer.
 */
package com.sollazo.enchantsexpanded.loader.fabric;

import com.sollazo.enchantsexpanded.platform.network.Network;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/** Fabric implementation of {@link Network}. */
final class FabricNetwork implements Network {

    @Override
    public void registerClientbound(ResourceLocation id) {
        // Nothing to register on Fabric.
    }

    @Override
    public void registerServerbound(ResourceLocation id, Network.ServerPacketReader reader) {
        // reader.read is given the raw buffer inside the receiver and must consume it there; only
        // the Runnable it returns is moved to the server thread.
        ServerPlayNetworking.registerGlobalReceiver(
                id, (server, player, handler, buf, sender) -> server.execute(reader.read(player, buf)));
    }

    @Override
    public boolean canSend(ServerPlayer player, ResourceLocation id) {
        // True only after that player's client has said it accepts this channel.
        return ServerPlayNetworking.canSend(player, id);
    }

    @Override
    public void send(ServerPlayer player, ResourceLocation id, Consumer<FriendlyByteBuf> writer) {
        // A new buffer is made per send; the writer decides the field order, which the client-side
        // reader must follow.
        FriendlyByteBuf buf = PacketByteBufs.create();
        writer.accept(buf);
        ServerPlayNetworking.send(player, id, buf);
    }
}
