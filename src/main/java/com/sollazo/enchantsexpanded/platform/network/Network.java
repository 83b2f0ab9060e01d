package com.sollazo.enchantsexpanded.platform.network;

import java.util.function.Consumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/** Cross-loader low-level packet transport. */
public interface Network {

    /** Declares a server→client channel. */
    void registerClientbound(ResourceLocation id);

    /** Declares a client→server channel whose packets are read by {@code reader}. */
    void registerServerbound(ResourceLocation id, ServerPacketReader reader);

    /** Whether {@link #send} to this player on this channel will actually reach the client. */
    boolean canSend(ServerPlayer player, ResourceLocation id);

    /** Sends a server→client packet whose body is written by {@code writer}. */
    void send(ServerPlayer player, ResourceLocation id, Consumer<FriendlyByteBuf> writer);

    @FunctionalInterface
    interface ServerPacketReader {

        /**
         * Reading is split from running: anything needed from buf must be read here, because the
         * returned Runnable does the work afterwards.
         */
        Runnable read(ServerPlayer player, FriendlyByteBuf buf);
    }
}
