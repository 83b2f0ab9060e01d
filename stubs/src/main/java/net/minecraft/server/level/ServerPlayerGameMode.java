// Stand-in for Minecraft 1.20.4's ServerPlayerGameMode: only the members enchants_expanded calls.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerPlayerGameMode {
    protected ServerLevel level;
    protected final ServerPlayer player;
    private GameType gameModeForPlayer = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
        this.level = player.serverLevel();
    }

    public GameType getGameModeForPlayer() { return gameModeForPlayer; }

    /** False if the player already is in that mode. */
    public boolean changeGameModeForPlayer(GameType gameMode) {
        if (gameMode == gameModeForPlayer) return false;
        gameModeForPlayer = gameMode;
        return true;
    }

    public boolean isCreative() { return gameModeForPlayer == GameType.CREATIVE; }

    /** The player breaks the block: it is removed; outside creative the held tool wears and drops come if the tool suits the block. */
    public boolean destroyBlock(BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        BlockEntity blockEntity = level.getBlockEntity(pos);
        Block block = state.getBlock();
        boolean removed = level.removeBlock(pos, false);
        if (isCreative()) return true;
        ItemStack tool = player.getMainHandItem();
        ItemStack used = tool.copy();
        boolean canHarvest = player.hasCorrectToolForDrops(state);
        tool.mineBlock(level, state, pos, player);
        if (removed && canHarvest) block.playerDestroy(level, player, pos, state, blockEntity, used);
        return true;
    }
}
