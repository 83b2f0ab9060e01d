/*
 * Implements the shared client networking interface on top of NeoForgeNetwork and NeoForge's
 * network registry. Receivers and outgoing packets are handed to NeoForgeNetwork, and canSend
 * checks the current server connection before a send.
 */
package com.sollazo.enchantsexpanded.client.loader.neoforge;

import com.sollazo.enchantsexpanded.client.platform.ClientNetwork;
import com.sollazo.enchantsexpanded.loader.neoforge.NeoForgeNetwork;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

final class NeoForgeClientNetwork implements ClientNetwork {
    @Override
    public void registerReceiver(ResourceLocation id, PacketReader reader) {
        NeoForgeNetwork.registerClientReader(id, reader::read);
    }

    @Override
    public boolean canSend(ResourceLocation id) {
        // With no connection, such as on the title screen, this returns false; otherwise the
        // registry reports whether this channel id is open on the connection.
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        return connection != null && NetworkRegistry.getInstance().isConnected(connection, id);
    }

    @Override
    public void send(ResourceLocation id, Consumer<FriendlyByteBuf> writer) {
        NeoForgeNetwork.sendToServer(id, writer);
    }
}
