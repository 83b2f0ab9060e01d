/*
 * Measures the damage a living entity actually took by sampling its health pool before and after
 * actuallyHurt. The difference is sent to the shared post-damage event, only on the server and
 * only when positive. The HEAD capture must run before the TAIL dispatch on the same entity,
 * because they share one field.
 */
package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.event.DamageEvents;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Diffs the health pool around the real damage application to learn
 * how much actually landed, and dispatches that amount as a post-damage event.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityDamageMixin {
    /**
     * Written at HEAD and read at TAIL of the same actuallyHurt call.
     */
    @Unique
    private float enchants_expanded$healthPoolBefore;

    @Inject(method = "actuallyHurt", at = @At("HEAD"))
    private void enchants_expanded$captureHealth(DamageSource source, float amount, CallbackInfo ci) {
        enchants_expanded$healthPoolBefore = DamageEvents.healthPool((LivingEntity) (Object) this);
    }

    @Inject(method = "actuallyHurt", at = @At("TAIL"))
    private void enchants_expanded$dispatchDamage(DamageSource source, float amount, CallbackInfo ci) {
        LivingEntity victim = (LivingEntity) (Object) this;
        if (victim.level().isClientSide()) {
            return;
        }
        // For example, a pool of 20.0 before and 14.5 after gives 5.5 dealt; zero or negative
        // differences are not dispatched.
        float dealt = enchants_expanded$healthPoolBefore - DamageEvents.healthPool(victim);
        if (dealt > 0.0F) {
            DamageEvents.afterDamage(victim, source, dealt);
        }
    }
}
