/*
 * Backs the shared ClientNetwork abstraction with Fabric client play networking. Incoming packets
 * on a registered id are decoded by a PacketReader, which yields a task that is then run on the
 * client thread. Outgoing packets are built in a new buffer that the caller's writer fills.
 */
package com.sollazo.enchantsexpanded.client.loader.fabric;

import com.sollazo.enchantsexpanded.client.platform.ClientNetwork;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

/** Fabric implementation of {@link ClientNetwork}. */
@Environment(EnvType.CLIENT)
final class FabricClientNetwork implements ClientNetwork {

    @Override
    public void registerReceiver(ResourceLocation id, ClientNetwork.PacketReader reader) {
        // The packet is read on the network thread; the resulting task runs on the client thread.
        ClientPlayNetworking.registerGlobalReceiver(id, (client, handler, buf, sender) ->
                client.execute(reader.read(buf)));
    }

    /**
     * Delegates to Fabric, which answers from the channels the server has said it can receive.
     */
    @Override
    public boolean canSend(ResourceLocation id) {
        return ClientPlayNetworking.canSend(id);
    }

    @Override
    public void send(ResourceLocation id, Consumer<FriendlyByteBuf> writer) {
        // Each send gets its own buffer. The writer fills it field by field, and the receiving
        // reader must read those fields back in the same order.
        FriendlyByteBuf buf = PacketByteBufs.create();
        writer.accept(buf);
        ClientPlayNetworking.send(id, buf);
    }
}
