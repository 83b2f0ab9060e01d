/*
 * Wraps the server's block-destroy call so that, when it reports success and the block state at
 * the position changed, the post-break player event fires with the state and block entity read
 * before the break.
 */
package com.sollazo.enchantsexpanded.mixin.forgelike;

import com.sollazo.enchantsexpanded.platform.event.PlayerEvents;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Fires {@code PlayerEvents.BREAK_BLOCK_POST} after a server-side block break
 * succeeded and actually changed the block state.
 */
@Mixin(ServerPlayerGameMode.class)
public abstract class ServerPlayerGameModeBreakMixin {
    @Shadow
    protected ServerLevel level;

    @Shadow
    @Final
    protected ServerPlayer player;

    @WrapMethod(method = "destroyBlock")
    private boolean enchants_expanded$firePostBreak(BlockPos pos, Operation<Boolean> original) {
        // Both are read before the original call, because the break replaces them; the event
        // receives these earlier values.
        BlockState state = this.level.getBlockState(pos);
        BlockEntity blockEntity = this.level.getBlockEntity(pos);
        boolean result = original.call(pos);
        // Block states are shared instances, so a different reference means the block changed; a
        // successful break that leaves the same state skips the event.
        if (result && this.level.getBlockState(pos) != state) {
            PlayerEvents.BREAK_BLOCK_POST.invoker().afterBreak(this.level, this.player, pos, state, blockEntity);
        }
        return result;
    }
}
