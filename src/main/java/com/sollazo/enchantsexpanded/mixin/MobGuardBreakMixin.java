package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.feature.guardbreak.GuardBreakFeature;
import com.llamalad7.mixinextras.sugar.Local;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(net.minecraft.class_1308.class)
public abstract class MobGuardBreakMixin {
    /**
     * Only index 1 changes, the tick count passed to method_7906; mobItem is the first argument of
     * method_24521.
     */
    @ModifyArg(method = "method_24521", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1796;method_7906(Lnet/minecraft/class_1792;I)V"), index = 1)
    private int enchants_expanded$longerCooldown(int ticks, @Local(ordinal = 0, argsOnly = true) net.minecraft.class_1799 mobItem) {
        return GuardBreakFeature.shieldCooldown(ticks, mobItem);
    }
}
