package com.sollazo.enchantsexpanded.client.platform;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

/** Client-side network abstraction. Obtained via {@link ClientPlatform}. */
@Environment(EnvType.CLIENT)
public interface ClientNetwork {

    /** Registers a custom-payload receiver for {@code id}. */
    void registerReceiver(class_2960 id, PacketReader reader);

    /** Whether packets can be sent on the channel. */
    boolean canSend(class_2960 id);

    /** Sends a custom payload on {@code id}. */
    void send(class_2960 id, Consumer<class_2540> writer);

    /**
     * Decoding happens in read. The returned Runnable does the handling, so the caller chooses
     * when and where it runs.
     */
    @FunctionalInterface
    @Environment(EnvType.CLIENT)
    interface PacketReader {
        /** Decodes the buffer and returns the action that handles the packet. */
        Runnable read(class_2540 buf);
    }
}
