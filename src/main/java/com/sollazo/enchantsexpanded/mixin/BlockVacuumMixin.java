package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.feature.vacuum.VacuumFeature;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.class_2248;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2248.class)
public abstract class BlockVacuumMixin {
    @WrapOperation(method = "method_9556", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_2248;method_9511(Lnet/minecraft/class_2680;Lnet/minecraft/class_1937;Lnet/minecraft/class_2338;Lnet/minecraft/class_2586;Lnet/minecraft/class_1297;Lnet/minecraft/class_1799;)V"))
    private void enchants_expanded$vacuumContext(net.minecraft.class_2680 state, net.minecraft.class_1937 level,
                                                 net.minecraft.class_2338 pos, net.minecraft.class_2586 blockEntity,
                                                 net.minecraft.class_1297 breaker, net.minecraft.class_1799 tool,
                                                 Operation<Void> original) {
        // A context is pushed even when method_8608() is true, as null, so every push has a
        // matching pop and a nested call sees its own entry.
        VacuumFeature.push(level.method_8608() ? null : VacuumFeature.blockBreaker(breaker, tool));
        try {
            original.call(state, level, pos, blockEntity, breaker, tool);
        } finally {
            // Popping in finally keeps an exception from the wrapped call from leaving a stale
            // entry for later drops.
            VacuumFeature.pop();
        }
    }

    @Inject(method = "method_9577(Lnet/minecraft/class_1937;Lnet/minecraft/class_2338;Lnet/minecraft/class_1799;)V", at = @At("HEAD"), cancellable = true)
    private static void enchants_expanded$vacuumDrop(net.minecraft.class_1937 level, net.minecraft.class_2338 pos,
                                                     net.minecraft.class_1799 stack, CallbackInfo ci) {
        // With no current entry, or when either check fails, this returns early and the original
        // drop runs unchanged.
        net.minecraft.class_1657 player = VacuumFeature.current();
        if (player == null || level.method_8608()
                || !level.method_8450().method_8355(net.minecraft.class_1928.field_19392)) return;
        VacuumFeature.give(player, stack);
        // Cancelling after give keeps the stack from also being dropped.
        ci.cancel();
    }
}
