// Stand-in for Fabric API's PacketSender: only what enchants_expanded and the networking stand-ins use.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

/** Sends to the other end of one connection. */
@FunctionalInterface
public interface PacketSender {
    void sendPacket(ResourceLocation channelName, FriendlyByteBuf buf);
}
