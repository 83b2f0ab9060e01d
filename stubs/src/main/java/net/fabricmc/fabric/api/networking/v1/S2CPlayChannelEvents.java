// Stand-in for Fabric API's S2CPlayChannelEvents: only what enchants_expanded uses.
package net.fabricmc.fabric.api.networking.v1;

import java.util.List;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public final class S2CPlayChannelEvents {
    /** The client announced channels it can receive. */
    public static final Event<Register> REGISTER = EventFactory.createArrayBacked(Register.class,
            listeners -> (handler, sender, server, channels) -> {
                for (Register l : listeners) l.onChannelRegister(handler, sender, server, channels);
            });

    private S2CPlayChannelEvents() {
    }

    @FunctionalInterface
    public interface Register {
        void onChannelRegister(ServerGamePacketListenerImpl handler, PacketSender sender, MinecraftServer server, List<ResourceLocation> channels);
    }
}
