// Stand-in for Minecraft 1.20.4's ServerPlayer: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.server.level;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

/** The server's player: its server, connection (set on join) and game mode. */
public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public ServerGamePacketListenerImpl connection;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private boolean disconnected;

    /** The game takes a GameProfile; here its id. The host places the player afterwards. */
    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID id) {
        super(level, new BlockPos(0, 0, 0), 0.0F, id);
        this.server = server;
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    /** A living player's replacement keeps its health and inventory (armor and offhand too); after death it starts afresh. */
    public void restoreFrom(ServerPlayer that, boolean keepEverything) {
        if (!keepEverything) return;
        setHealth(that.getHealth());
        for (int i = 0; i < that.getInventory().items.size(); i++) getInventory().items.set(i, that.getInventory().items.get(i));
        for (EquipmentSlot slot : EquipmentSlot.values()) if (slot != EquipmentSlot.MAINHAND) setItemSlot(slot, that.getItemBySlot(slot));
    }

    @Override
    public boolean isSpectator() { return gameMode.getGameModeForPlayer() == GameType.SPECTATOR; }

    public boolean hasDisconnected() { return disconnected; }

    public void disconnect() { disconnected = true; }
}
