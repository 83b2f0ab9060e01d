package com.sollazo.enchantsexpanded.platform.network;

import java.util.function.Consumer;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

/** Cross-loader low-level packet transport. */
public interface Network {

    /** Declares a server→client channel. */
    void registerClientbound(class_2960 id);

    /** Declares a client→server channel whose packets are read by {@code reader}. */
    void registerServerbound(class_2960 id, ServerPacketReader reader);

    /** Whether {@link #send} to this player on this channel will actually reach the client. */
    boolean canSend(class_3222 player, class_2960 id);

    /** Sends a server→client packet whose body is written by {@code writer}. */
    void send(class_3222 player, class_2960 id, Consumer<class_2540> writer);

    @FunctionalInterface
    interface ServerPacketReader {

        /**
         * Reading is split from running: anything needed from buf must be read here, because the
         * returned Runnable does the work afterwards.
         */
        Runnable read(class_3222 player, class_2540 buf);
    }
}
