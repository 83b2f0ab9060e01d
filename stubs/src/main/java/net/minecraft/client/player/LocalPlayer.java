// Stand-in for Minecraft 1.20.4's LocalPlayer: only the members enchants_expanded calls (the rest comes from Player).
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

/** The client's own player; sneaking and jumping follow their keys, as the game's input does. */
public class LocalPlayer extends Player {
    public final ClientPacketListener connection;
    private final Minecraft minecraft;
    /** The local game mode (the game keeps it in its client game-mode object). */
    public GameType gameType = GameType.SURVIVAL;

    /** The game takes stats and recipe book too, and a GameProfile; here the id. */
    public LocalPlayer(Minecraft minecraft, ClientLevel level, ClientPacketListener connection, UUID id) {
        super(level, new BlockPos(0, 0, 0), 0.0F, id);
        this.minecraft = minecraft;
        this.connection = connection;
    }

    @Override
    public boolean isSpectator() { return gameType == GameType.SPECTATOR; }

    @Override
    public boolean isShiftKeyDown() { return minecraft.options.keyShift.isDown(); }

    @Override
    public void tick() {
        setJumping(minecraft.options.keyJump.isDown());
        super.tick();
    }
}
