// Stand-in for Minecraft 1.20.4's CustomPacketPayload: only the members enchants_expanded calls.
package net.minecraft.network.protocol.common.custom;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

/** A custom-channel packet body: its channel id and how it writes itself. */
public interface CustomPacketPayload {
    void write(FriendlyByteBuf buf);

    ResourceLocation id();
}
