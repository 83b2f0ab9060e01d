/*
 * Client-side Forge packet handling: listeners parse server payloads and queue the resulting work,
 * and outgoing payloads are written into a buffer and sent to the server, over the per-id channels
 * shared through ForgeNetwork.
 */
package com.sollazo.enchantsexpanded.client.loader.forge;

import com.sollazo.enchantsexpanded.client.platform.ClientNetwork;
import com.sollazo.enchantsexpanded.loader.forge.ForgeNetwork;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.network.PacketDistributor;

final class ForgeClientNetwork implements ClientNetwork {
    @Override
    public void registerReceiver(ResourceLocation id, PacketReader reader) {
        ForgeNetwork.channel(id).addListener(event -> {
            CustomPayloadEvent.Context context = event.getSource();
            if (context.isClientSide()) {
                // The payload is read at once in the listener, and only the work the reader
                // returns is handed to enqueueWork, which runs it on the main thread.
                context.enqueueWork(reader.read(event.getPayload()));
                context.setPacketHandled(true);
            }
        });
    }

    @Override
    public boolean canSend(ResourceLocation id) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        // False when there is no server connection yet, or when the server does not have this
        // optional channel.
        return connection != null && ForgeNetwork.channel(id).isRemotePresent(connection.getConnection());
    }

    @Override
    public void send(ResourceLocation id, Consumer<FriendlyByteBuf> writer) {
        ForgeNetwork.channel(id).send(ForgeNetwork.write(writer), PacketDistributor.SERVER.noArg());
    }
}
