package com.sollazo.enchantsexpanded.client.platform;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

/** Client-side network abstraction. Obtained via {@link ClientPlatform}. */
@Environment(EnvType.CLIENT)
public interface ClientNetwork {

    /** Registers a custom-payload receiver for {@code id}. */
    void registerReceiver(ResourceLocation id, PacketReader reader);

    /** Whether packets can be sent on the channel. */
    boolean canSend(ResourceLocation id);

    /** Sends a custom payload on {@code id}. */
    void send(ResourceLocation id, Consumer<FriendlyByteBuf> writer);

    /**
     * Decoding happens in read. The returned Runnable does the handling, so the caller chooses
     * when and where it runs.
     */
    @FunctionalInterface
    @Environment(EnvType.CLIENT)
    interface PacketReader {
        /** Decodes the buffer and returns the action that handles the packet. */
        Runnable read(FriendlyByteBuf buf);
    }
}
