package com.sollazo.enchantsexpanded.loader.fabric;

import com.sollazo.enchantsexpanded.platform.network.Network;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

/** Fabric implementation of {@link Network}. */
final class FabricNetwork implements Network {

    /**
     * Shared code may call this for any clientbound id. On this backend it has no effect.
     */
    @Override
    public void registerClientbound(class_2960 id) {
        // Nothing to register on Fabric.
    }

    /**
     * read() runs with the sending player and must consume buf there. Only the returned task is
     * queued onto the server thread.
     */
    @Override
    public void registerServerbound(class_2960 id, Network.ServerPacketReader reader) {
        ServerPlayNetworking.registerGlobalReceiver(
                id, (server, player, handler, buf, sender) -> server.execute(reader.read(player, buf)));
    }

    @Override
    public boolean canSend(class_3222 player, class_2960 id) {
        return ServerPlayNetworking.canSend(player, id);
    }

    /**
     * Each call gets a fresh buffer. Check canSend() first, since the client may not have this
     * channel registered.
     */
    @Override
    public void send(class_3222 player, class_2960 id, Consumer<class_2540> writer) {
        class_2540 buf = PacketByteBufs.create();
        writer.accept(buf);
        ServerPlayNetworking.send(player, id, buf);
    }
}
