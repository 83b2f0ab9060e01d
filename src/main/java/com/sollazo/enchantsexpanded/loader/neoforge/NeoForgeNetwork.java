/*
 * Carries the mod's custom packets over NeoForge as opaque byte arrays. Channel ids and their
 * per-side readers collect in a static map before the payload registration event. When that event
 * fires, every collected channel is registered under one optional registrar. Sending serializes a
 * writer's output into a RawPayload. Receiving copies the bytes back out, picks the reader by
 * packet direction, and runs the Runnable it returns on the context's work handler. Channels must
 * be declared before registration fires; any added later are never registered.
 */
package com.sollazo.enchantsexpanded.loader.neoforge;

import com.sollazo.enchantsexpanded.platform.network.Network;

import io.netty.buffer.Unpooled;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlerEvent;
import net.neoforged.neoforge.network.handling.PlayPayloadContext;
import net.neoforged.neoforge.network.registration.IPayloadRegistrar;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/**
 * {@link Network} implementation for NeoForge: channel readers are
 * collected per channel id, registered when the payload registration event
 * fires on the mod bus, and handlers are run through the context's work handler.
 *
 * <p>Packet buffers are forwarded as raw bytes wrapped in
 * {@link RawPayload} so each channel carries its own reader.
 */
public final class NeoForgeNetwork implements Network {
    /**
     * Static and insertion-ordered, so channels are registered in the order they were first
     * declared, and every instance shares the same table.
     */
    private static final Map<ResourceLocation, Readers> CHANNELS = new LinkedHashMap<>();

    NeoForgeNetwork(IEventBus modBus) {
        modBus.addListener(NeoForgeNetwork::onRegisterPayloads);
    }

    /** Sets the client-side reader for a channel, registering the channel if needed. */
    public static void registerClientReader(ResourceLocation id, Function<FriendlyByteBuf, Runnable> reader) {
        // Replaces any earlier client reader for the id; a newly created entry has no server
        // reader until registerServerbound sets one.
        CHANNELS.computeIfAbsent(id, k -> new Readers()).client = reader;
    }

    /**
     * Runs the writer into a temporary heap buffer, then copies exactly its readable bytes out,
     * e.g. a writer that writes one int yields a 4-byte array.
     */
    private static RawPayload payload(ResourceLocation id, Consumer<FriendlyByteBuf> writer) {
        FriendlyByteBuf temp = new FriendlyByteBuf(Unpooled.buffer());
        writer.accept(temp);
        byte[] data = new byte[temp.readableBytes()];
        temp.readBytes(data);
        return new RawPayload(id, data);
    }

    /** Client-side: send raw bytes written by {@code writer} up the given channel. */
    public static void sendToServer(ResourceLocation id, Consumer<FriendlyByteBuf> writer) {
        PacketDistributor.SERVER.noArg().send(payload(id, writer));
    }

    private static void onRegisterPayloads(RegisterPayloadHandlerEvent event) {
        // optional() marks these payloads as not required on the other side, so the connection
        // itself does not depend on them.
        IPayloadRegistrar registrar =
                event.registrar("enchants_expanded").optional();
        CHANNELS.forEach((id, readers) -> registrar.play(
                id,
                buf -> {
                    byte[] data = new byte[buf.readableBytes()];
                    buf.readBytes(data);
                    return new RawPayload(id, data);
                },
                (payload, ctx) -> handle(readers, payload, ctx)));
    }

    private static void handle(Readers readers, RawPayload payload, PlayPayloadContext ctx) {
        // The reader itself runs here, where the packet was handled; only the Runnable it returns
        // is deferred to the work handler. A serverbound packet with no server reader or no
        // ServerPlayer is dropped silently, as is a clientbound one with no client reader.
        if (ctx.flow() == PacketFlow.SERVERBOUND) {
            if (readers.server != null && ctx.player().orElse(null) instanceof ServerPlayer player) {
                ctx.workHandler().execute(readers.server.read(player, payload.buffer()));
            }
        } else {
            if (readers.client != null) {
                ctx.workHandler().execute(readers.client.apply(payload.buffer()));
            }
        }
    }

    @Override
    public void registerClientbound(ResourceLocation id) {
        // Only makes sure the channel exists so it gets registered; its client reader is attached
        // separately through registerClientReader.
        CHANNELS.computeIfAbsent(id, k -> new Readers());
    }

    @Override
    public void registerServerbound(ResourceLocation id, ServerPacketReader reader) {
        // Replaces any earlier server reader for this channel.
        CHANNELS.computeIfAbsent(id, k -> new Readers()).server = reader;
    }

    @Override
    public boolean canSend(ServerPlayer player, ResourceLocation id) {
        // True only when NeoForge reports that the player's connection has negotiated this channel
        // id.
        return NetworkRegistry.getInstance().isConnected(player.connection, id);
    }

    @Override
    public void send(ServerPlayer player, ResourceLocation id, Consumer<FriendlyByteBuf> writer) {
        PacketDistributor.PLAYER.with(player).send(payload(id, writer));
    }

    /**
     * Either field may be null; handle checks for null before using them.
     */
    private static final class Readers {
        private ServerPacketReader server;
        private Function<FriendlyByteBuf, Runnable> client;
    }

    private record RawPayload(ResourceLocation id, byte[] data) implements CustomPacketPayload {
        @Override
        public void write(FriendlyByteBuf buf) {
            buf.writeBytes(data);
        }

        /**
         * Wraps the same byte array in a new buffer on each call, so reading one buffer never
         * consumes the stored data.
         */
        private FriendlyByteBuf buffer() {
            return new FriendlyByteBuf(Unpooled.wrappedBuffer(data));
        }
    }
}
