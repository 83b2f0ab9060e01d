package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.feature.clarity.ClarityFeature;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(net.minecraft.class_1309.class)
public abstract class LivingEntityClarityMixin {
    @Inject(method = "method_37222(Lnet/minecraft/class_1293;Lnet/minecraft/class_1297;)Z", at = @At("HEAD"),
            cancellable = true)
    private void enchants_expanded$clarity(net.minecraft.class_1293 effect, net.minecraft.class_1297 source,
                                           CallbackInfoReturnable<Boolean> cir) {
        // Returning false at the head skips the original method, so the effect is refused whenever
        // blocks says so; otherwise the original runs.
        if (ClarityFeature.blocks((net.minecraft.class_1309) (Object) this, effect)) cir.setReturnValue(false);
    }
}
