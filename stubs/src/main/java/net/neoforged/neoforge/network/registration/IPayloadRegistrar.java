// Stand-in for NeoForge's IPayloadRegistrar: only what enchants_expanded uses.
package net.neoforged.neoforge.network.registration;

import java.util.function.Function;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPlayPayloadHandler;

public interface IPayloadRegistrar {
    /** Registers a play-phase payload: its reader and the handler both sides call. */
    <T extends CustomPacketPayload> IPayloadRegistrar play(ResourceLocation id, Function<FriendlyByteBuf, T> reader, IPlayPayloadHandler<T> handler);

    IPayloadRegistrar optional();
}
