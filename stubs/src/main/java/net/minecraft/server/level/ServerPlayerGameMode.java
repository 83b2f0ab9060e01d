// Stand-in for Minecraft 1.20.4's ServerPlayerGameMode: only the members enchants_expanded calls.
package net.minecraft.server.level;

import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.level.Level;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionHand;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import host.Host;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.neoforged.neoforge.common.NeoForge;

public class ServerPlayerGameMode {
    protected ServerLevel level;
    protected final ServerPlayer player;
    private GameType gameModeForPlayer = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
        this.level = player.serverLevel();
    }

    public GameType getGameModeForPlayer() { return gameModeForPlayer; }

    /** Right-click with an item: each loader's item-use hook, then the item's use unless it is on cooldown. */
    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        InteractionResult fabric = UseItemCallback.EVENT.invoker().interact(player, level, hand).getResult();
        if (fabric != InteractionResult.PASS) return fabric;
        if (player.getCooldowns().isOnCooldown(stack.getItem())) return InteractionResult.PASS;
        var forge = new net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickItem(player, hand);
        if (MinecraftForge.EVENT_BUS.post(forge)) return forge.getCancellationResult();
        var neo = NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.RightClickItem(player, hand));
        if (neo.isCanceled()) return neo.getCancellationResult();
        return stack.use(level, player, hand).getResult();
    }

    /** Right-click on a block: each loader's block-use hook; the stand-in blocks have no use of their own. */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        InteractionResult fabric = UseBlockCallback.EVENT.invoker().interact(player, level, hand, hit);
        if (fabric != InteractionResult.PASS) return fabric;
        var forge = new net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickBlock(player, hand, hit);
        if (MinecraftForge.EVENT_BUS.post(forge)) return forge.getCancellationResult();
        var neo = NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.RightClickBlock(player, hand, hit));
        if (neo.isCanceled()) return neo.getCancellationResult();
        return stack.isEmpty() ? InteractionResult.PASS : stack.use(level, player, hand).getResult();
    }

    public boolean isCreative() { return gameModeForPlayer == GameType.CREATIVE; }

    /**
     * The player breaks the block, asking the running loader first: Fabric's before/after-break
     * callbacks, or Forge's and NeoForge's BreakEvent, whose XP amount this break pops. Outside
     * creative the held tool wears and drops come if the tool suits the block.
     */
    public boolean destroyBlock(BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        BlockEntity blockEntity = level.getBlockEntity(pos);
        Block block = state.getBlock();
        int exp = 0;
        if (Host.is("fabric")) {
            if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(level, player, pos, state, blockEntity)) return false;
        } else if (Host.is("forge")) {
            var event = new net.minecraftforge.event.level.BlockEvent.BreakEvent(level, pos, state, player);
            if (MinecraftForge.EVENT_BUS.post(event)) return false;
            exp = event.getExpToDrop();
        } else {
            var event = NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.level.BlockEvent.BreakEvent(level, pos, state, player));
            if (event.isCanceled()) return false;
            exp = event.getExpToDrop();
        }
        boolean removed = level.removeBlock(pos, false);
        // Fabric fires its after-break callback once the block is gone, before tool wear and drops.
        if (removed && Host.is("fabric")) PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(level, player, pos, state, blockEntity);
        if (!isCreative()) {
            ItemStack tool = player.getMainHandItem();
            ItemStack used = tool.copy();
            boolean canHarvest = player.hasCorrectToolForDrops(state);
            tool.mineBlock(level, state, pos, player);
            if (removed && canHarvest) block.playerDestroy(level, player, pos, state, blockEntity, used);
            if (removed && exp > 0) block.popExperience(level, pos, exp);
        }
        return true;
    }
}
