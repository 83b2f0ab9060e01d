// Stand-in for NeoForge's PacketDistributor: only what enchants_expanded uses.
package net.neoforged.neoforge.network;

import java.util.function.Function;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/**
 * Only PLAYER and SERVER exist here, and send passes payloads to handlers in this JVM instead of
 * over a network connection, unlike NeoForge.
 */
public final class PacketDistributor<T> {
    /** To one player's client. */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(PacketFlow.CLIENTBOUND, p -> p);
    /** From the client to its server. */
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(PacketFlow.SERVERBOUND, v -> null);

    private final PacketFlow flow;
    private final Function<T, ServerPlayer> target;

    private PacketDistributor(PacketFlow flow, Function<T, ServerPlayer> target) {
        this.flow = flow;
        this.target = target;
    }

    public PacketTarget with(T arg) { return new PacketTarget(flow, target.apply(arg)); }

    public PacketTarget noArg() { return with(null); }

    public static final class PacketTarget {
        private final PacketFlow flow;
        private final ServerPlayer player;

        private PacketTarget(PacketFlow flow, ServerPlayer player) {
            this.flow = flow;
            this.player = player;
        }

        public void send(CustomPacketPayload... payloads) {
            for (CustomPacketPayload payload : payloads) NetworkRegistry.getInstance().deliver(payload, flow, player);
        }
    }
}
