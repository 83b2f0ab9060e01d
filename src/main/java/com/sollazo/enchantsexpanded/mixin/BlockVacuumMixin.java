/*
 * Sends the drops of a block a player breaks straight to a player instead of spawning them as item
 * entities, when VacuumFeature has a player for that break. The wrapper around dropResources in
 * playerDestroy pushes a context onto VacuumFeature before the drops are made and pops it
 * afterwards. popResource, called for each dropped stack during that window, reads
 * VacuumFeature.current() and hands the stack over. Outside that window the context is absent and
 * vanilla dropping proceeds.
 */
package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.feature.vacuum.VacuumFeature;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.world.level.block.Block;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Block.class)
public abstract class BlockVacuumMixin {
    /**
     * Only the dropResources call inside playerDestroy is wrapped, so just drops from a player
     * breaking a block run with a vacuum context.
     */
    @WrapOperation(method = "playerDestroy", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/block/Block;dropResources(Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/entity/BlockEntity;Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/item/ItemStack;)V"))
    private void enchants_expanded$vacuumContext(net.minecraft.world.level.block.state.BlockState state, net.minecraft.world.level.Level level,
                                                 net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.entity.BlockEntity blockEntity,
                                                 net.minecraft.world.entity.Entity breaker, net.minecraft.world.item.ItemStack tool,
                                                 Operation<Void> original) {
        // A context is pushed even when isClientSide() is true, as null, so every push has a
        // matching pop and a nested call sees its own entry.
        VacuumFeature.push(level.isClientSide() ? null : VacuumFeature.blockBreaker(breaker, tool));
        // The finally pops even if dropping throws, so a failed break cannot leave a stale player
        // for later unrelated drops.
        try {
            original.call(state, level, pos, blockEntity, breaker, tool);
        } finally {
            VacuumFeature.pop();
        }
    }

    @Inject(method = "popResource(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/item/ItemStack;)V", at = @At("HEAD"), cancellable = true)
    private static void enchants_expanded$vacuumDrop(net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos,
                                                     net.minecraft.world.item.ItemStack stack, CallbackInfo ci) {
        net.minecraft.world.entity.player.Player player = VacuumFeature.current();
        // A null player, client side or the doBlockDrops game rule being off all fall through to
        // vanilla, so disabled drops are never created out of nothing.
        if (player == null || level.isClientSide()
                || !level.getGameRules().getBoolean(net.minecraft.world.level.GameRules.RULE_DOBLOCKDROPS)) return;
        VacuumFeature.give(player, stack);
        // Cancelling skips the rest of popResource, so no item entity is spawned for a stack
        // already given.
        ci.cancel();
    }
}
