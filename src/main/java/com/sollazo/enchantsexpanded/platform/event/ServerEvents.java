package com.sollazo.enchantsexpanded.platform.event;

import java.util.function.Consumer;

import net.minecraft.server.MinecraftServer;

public final class ServerEvents {
    private ServerEvents() {
    }

    /** Fired at the end of each server tick. */
    public static final Event<Consumer<MinecraftServer>> TICK_END = new Event<>(listeners -> server -> {
        // Runs every listener with the same server each tick. An exception from one ends the loop
        // for that tick.
        for (Consumer<MinecraftServer> listener : listeners) {
            listener.accept(server);
        }
    });
    /** Fired when the server has stopped. */
    public static final Event<Consumer<MinecraftServer>> STOPPED = new Event<>(listeners -> server -> {
        for (Consumer<MinecraftServer> listener : listeners) {
            listener.accept(server);
        }
    });
}
