// Stand-in for Forge's PacketDistributor: only the PLAYER and SERVER targets enchants_expanded uses.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    /** Server to one player's client. */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();
    /** Client to the server. */
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>();

    public PacketTarget with(T arg) { return new PacketTarget(arg instanceof ServerPlayer p ? p : null); }

    public PacketTarget noArg() { return new PacketTarget(null); }

    /** A target with a player goes to that player's client, one without goes to the server. */
    public static final class PacketTarget {
        final ServerPlayer player;

        PacketTarget(ServerPlayer player) { this.player = player; }
    }
}
