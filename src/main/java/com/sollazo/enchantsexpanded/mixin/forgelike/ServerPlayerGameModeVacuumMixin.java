/*
 * Wraps the experience drop inside destroyBlock so that VacuumFeature has the breaking player and
 * their main-hand item as context while it runs. A push before the call and a pop after it bracket
 * the original call. The original call still runs with its arguments unchanged.
 */
package com.sollazo.enchantsexpanded.mixin.forgelike;

import com.sollazo.enchantsexpanded.feature.vacuum.VacuumFeature;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.level.block.Block;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Routes the experience spawned by a player's block break through VacuumFeature,
 * with the breaking player and their main-hand item as context.
 */
@Mixin(ServerPlayerGameMode.class)
public abstract class ServerPlayerGameModeVacuumMixin {

    /**
     * The game mode's own player field is shadowed here. It is the player whose block break
     * destroyBlock is handling, and it is read each time the wrapper runs.
     */
    @Shadow
    @Final
    protected ServerPlayer player;

    /**
     * Matches only the Block.popExperience invocation within destroyBlock. The wrapped call
     * receives the same block, level, position and amount that destroyBlock passed.
     */
    @WrapOperation(method = "destroyBlock", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/level/block/Block;popExperience(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/core/BlockPos;I)V"))
    private void enchants_expanded$vacuumBlockXp(Block block, ServerLevel level, BlockPos pos, int amount,
                                                 Operation<Void> original) {
        // Pushed before the original call, so the context is already in place while the experience
        // is spawned.
        VacuumFeature.push(VacuumFeature.blockBreaker(this.player, this.player.getMainHandItem()));
        try {
            original.call(block, level, pos, amount);
        } finally {
            // Popping in finally keeps every push paired with a pop even if popExperience throws,
            // so the context never outlives this call.
            VacuumFeature.pop();
        }
    }
}
