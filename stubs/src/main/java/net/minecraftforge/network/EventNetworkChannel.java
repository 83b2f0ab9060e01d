// Stand-in for Forge's EventNetworkChannel: only the members enchants_expanded calls. Packets go in memory
// between the server and the client of this one JVM.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class EventNetworkChannel {
    /** Names of the channels built in this JVM; both sides see the same ones. */
    private static final Set<ResourceLocation> BUILT = new HashSet<>();
    private final ResourceLocation name;
    private final List<Consumer<CustomPayloadEvent>> listeners = new ArrayList<>();

    EventNetworkChannel(ResourceLocation name) {
        this.name = name;
        BUILT.add(name);
    }

    /** Listeners of both sides; each one tells the sides apart through the event's Context. */
    public EventNetworkChannel addListener(Consumer<CustomPayloadEvent> listener) {
        listeners.add(listener);
        return this;
    }

    /** The other end of the connection announced this channel. */
    public boolean isRemotePresent(Connection connection) {
        return connection != null && connection.remoteChannels().contains(name);
    }

    /** Stand-in helper for the host's login: the channels built in this JVM. */
    public static Set<ResourceLocation> names() {
        return BUILT;
    }

    /** Hands each listener its own copy of the bytes, with the receiving side's Context. */
    public void send(FriendlyByteBuf msg, PacketDistributor.PacketTarget target) {
        byte[] bytes = new byte[msg.readableBytes()];
        msg.readBytes(bytes);
        Minecraft client = Minecraft.getInstance();
        if (client == null || client.player == null) return;
        boolean toServer = target.player == null;
        ServerPlayer sender = null;
        Executor mainThread = client;
        if (toServer) {
            MinecraftServer server = client.getSingleplayerServer();
            sender = server == null ? null : server.getPlayerList().getPlayer(client.player.getUUID());
            if (sender == null) return;
            mainThread = server::execute;
        } else if (!target.player.getUUID().equals(client.player.getUUID())) {
            return; // that player's client isn't in this JVM
        }
        for (Consumer<CustomPayloadEvent> listener : List.copyOf(listeners)) {
            listener.accept(new CustomPayloadEvent(name, new FriendlyByteBuf(Unpooled.copiedBuffer(bytes)),
                    new CustomPayloadEvent.Context(toServer, sender, mainThread)));
        }
    }
}
