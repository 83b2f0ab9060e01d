// Stand-in for Minecraft 1.20.4's PlayerList: only the members enchants_expanded (and the other stand-ins) call.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import org.jetbrains.annotations.Nullable;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    /** Joins the player: listed, given its connection, and put into its level. */
    public void placeNewPlayer(Connection connection, ServerPlayer player) {
        players.add(player);
        new ServerGamePacketListenerImpl(server, connection, player);
        player.serverLevel().addNewPlayer(player);
    }

    public List<ServerPlayer> getPlayers() { return players; }

    @Nullable
    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer player : players) if (player.getUUID().equals(id)) return player;
        return null;
    }
}
