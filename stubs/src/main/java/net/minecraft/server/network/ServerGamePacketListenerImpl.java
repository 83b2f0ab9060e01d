// Stand-in for Minecraft 1.20.4's ServerGamePacketListenerImpl: only the members enchants_expanded (and the networking stand-ins) call.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/** A player's server-side connection end (packets themselves go through the loaders' networking stand-ins). */
public class ServerGamePacketListenerImpl {
    public ServerPlayer player;
    /** Where the last teleport put the player, until the host hands it to the client's player (the position packet). */
    public Vec3 awaitingPositionFromClient;
    private final Connection connection;

    /** Becomes the player's {@code connection}. */
    public ServerGamePacketListenerImpl(MinecraftServer server, Connection connection, ServerPlayer player) {
        this.connection = connection;
        this.player = player;
        player.connection = this;
    }

    public Connection getConnection() { return connection; }

    public ServerPlayer getPlayer() { return player; }

    /** Moves the player to the spot and facing; the client's player follows. */
    public void teleport(double x, double y, double z, float yRot, float xRot) {
        awaitingPositionFromClient = new Vec3(x, y, z);
        player.setPos(x, y, z);
        player.setYRot(yRot);
        player.setXRot(xRot);
    }
}
