// Stand-in for NeoForge's NetworkRegistry: only what enchants_expanded uses.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.handling.IPlayPayloadHandler;
import net.neoforged.neoforge.network.handling.ISynchronizedWorkHandler;
import net.neoforged.neoforge.network.handling.PlayPayloadContext;

/**
 * In-memory networking for one JVM: the client is {@link Minecraft#getInstance()}'s player, its server
 * side the logged-in ServerPlayer with the same UUID (tracked from PlayerLoggedIn/Out events).
 */
public class NetworkRegistry {
    private static final NetworkRegistry INSTANCE = new NetworkRegistry();

    private final Map<ResourceLocation, Channel<?>> channels = new LinkedHashMap<>();
    private final Map<UUID, ServerPlayer> loggedIn = new HashMap<>();

    private NetworkRegistry() {
        NeoForge.EVENT_BUS.addListener(PlayerEvent.PlayerLoggedInEvent.class, e -> {
            if (e.getEntity() instanceof ServerPlayer p) loggedIn.put(p.getUUID(), p);
        });
        NeoForge.EVENT_BUS.addListener(PlayerEvent.PlayerLoggedOutEvent.class, e -> loggedIn.remove(e.getEntity().getUUID()));
    }

    public static NetworkRegistry getInstance() { return INSTANCE; }

    /** True when the payload id is registered here and the other end of the connection announced it. */
    public boolean isConnected(ServerGamePacketListenerImpl listener, ResourceLocation id) {
        return listener != null && channels.containsKey(id) && listener.getConnection().remoteChannels().contains(id);
    }

    public boolean isConnected(ClientPacketListener listener, ResourceLocation id) {
        return listener != null && channels.containsKey(id) && listener.getConnection().remoteChannels().contains(id);
    }

    /** Stand-in helper for the host's login: the payload ids registered in this JVM. */
    public Set<ResourceLocation> ids() {
        return channels.keySet();
    }

    /** Stand-in helper for RegisterPayloadHandlerEvent: registers into this registry for one namespace. */
    public IPayloadRegistrar registrar(String namespace) {
        return new IPayloadRegistrar() {
            @Override
            public <T extends CustomPacketPayload> IPayloadRegistrar play(
                    ResourceLocation id, Function<FriendlyByteBuf, T> reader, IPlayPayloadHandler<T> handler) {
                if (!id.getNamespace().equals(namespace)) throw new IllegalArgumentException(id + " is not in namespace " + namespace);
                if (channels.putIfAbsent(id, new Channel<>(reader, handler)) != null) throw new IllegalStateException("Payload " + id + " registered twice");
                return this;
            }

            /** Both ends live in this JVM, so an optional channel is present like any other. */
            @Override
            public IPayloadRegistrar optional() { return this; }
        };
    }

    /**
     * Stand-in helper for PacketDistributor: writes the payload to bytes, reads it back with the
     * registered reader and runs the handler on the other side. {@code target}: the server player
     * whose client receives a CLIENTBOUND payload. Dropped when the other end is not in this JVM.
     */
    public void deliver(CustomPacketPayload payload, PacketFlow flow, ServerPlayer target) {
        Channel<?> channel = channels.get(payload.id());
        if (channel == null) throw new IllegalStateException("Payload " + payload.id() + " is not registered");
        Minecraft client = Minecraft.getInstance();
        Player local = client == null ? null : client.player;
        Player player;
        ISynchronizedWorkHandler work;
        if (flow == PacketFlow.CLIENTBOUND) {
            if (local == null || target == null || !local.getUUID().equals(target.getUUID())) return;
            player = local;
            work = client::execute;
        } else {
            ServerPlayer sender = local == null ? null : loggedIn.get(local.getUUID());
            if (sender == null) return;
            player = sender;
            MinecraftServer server = sender.level().getServer();
            work = server == null ? Runnable::run : server::execute;
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        payload.write(buf);
        channel.receive(buf, new PlayPayloadContext(flow, Optional.of(player), work));
    }

    private record Channel<T extends CustomPacketPayload>(Function<FriendlyByteBuf, T> reader, IPlayPayloadHandler<T> handler) {
        void receive(FriendlyByteBuf buf, PlayPayloadContext context) { handler.handle(reader.apply(buf), context); }
    }
}
