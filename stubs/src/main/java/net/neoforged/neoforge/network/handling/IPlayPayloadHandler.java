// Stand-in for NeoForge's IPlayPayloadHandler: only what enchants_expanded uses.
package net.neoforged.neoforge.network.handling;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

@FunctionalInterface
public interface IPlayPayloadHandler<T extends CustomPacketPayload> {
    void handle(T payload, PlayPayloadContext context);
}
