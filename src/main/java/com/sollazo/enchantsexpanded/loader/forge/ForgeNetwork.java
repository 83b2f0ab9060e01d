/*
 * A shared registry of Forge channels, plus the server's side of sending and receiving. Each id
 * maps to one lazily built optional event channel, and the client side fetches it through the same
 * channel method, so listeners and sends for an id share one instance.
 */
package com.sollazo.enchantsexpanded.loader.forge;

import com.sollazo.enchantsexpanded.platform.network.Network;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.EventNetworkChannel;
import net.minecraftforge.network.PacketDistributor;

public final class ForgeNetwork implements Network {
    private static final Map<ResourceLocation, EventNetworkChannel> CHANNELS = new HashMap<>();

    public static EventNetworkChannel channel(ResourceLocation id) {
        // computeIfAbsent builds a channel only on the first request, and later calls with the
        // same id return that same instance.
        return CHANNELS.computeIfAbsent(id,
                key -> ChannelBuilder.named(key).networkProtocolVersion(1).optional().eventNetworkChannel());
    }

    public static FriendlyByteBuf write(Consumer<FriendlyByteBuf> writer) {
        // An unpooled buffer that the writer fills completely before it is returned for sending.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        writer.accept(buf);
        return buf;
    }

    @Override
    public void registerClientbound(ResourceLocation id) {
        // A clientbound id only needs its channel to exist here; the client side adds its own
        // listener.
        channel(id);
    }

    @Override
    public void registerServerbound(ResourceLocation id, ServerPacketReader reader) {
        channel(id).addListener(event -> {
            CustomPayloadEvent.Context context = event.getSource();
            // Events without a server-side sender are skipped, so the reader is always given the
            // sending player.
            if (context.isServerSide() && context.getSender() != null) {
                context.enqueueWork(reader.read(context.getSender(), event.getPayload()));
                context.setPacketHandled(true);
            }
        });
    }

    @Override
    public boolean canSend(ServerPlayer player, ResourceLocation id) {
        return channel(id).isRemotePresent(player.connection.getConnection());
    }

    @Override
    public void send(ServerPlayer player, ResourceLocation id, Consumer<FriendlyByteBuf> writer) {
        channel(id).send(write(writer), PacketDistributor.PLAYER.with(player));
    }
}
