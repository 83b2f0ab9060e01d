/*
 * Stops a status effect from being applied to a living entity whenever ClarityFeature.blocks
 * reports that it is blocked for that entity.
 */
package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.feature.clarity.ClarityFeature;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(net.minecraft.world.entity.LivingEntity.class)
public abstract class LivingEntityClarityMixin {
    @Inject(method = "addEffect(Lnet/minecraft/world/effect/MobEffectInstance;Lnet/minecraft/world/entity/Entity;)Z", at = @At("HEAD"),
            cancellable = true)
    private void enchants_expanded$clarity(net.minecraft.world.effect.MobEffectInstance effect, net.minecraft.world.entity.Entity source,
                                           CallbackInfoReturnable<Boolean> cir) {
        // The cast through Object lets the mixin refer to itself as the target LivingEntity.
        // Setting the return value cancels addEffect, so callers see false and the effect is not
        // added.
        if (ClarityFeature.blocks((net.minecraft.world.entity.LivingEntity) (Object) this, effect)) cir.setReturnValue(false);
    }
}
