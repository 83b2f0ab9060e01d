/*
 * Measures how much a player actually lost during actuallyHurt by sampling DamageEvents.healthPool
 * at entry and at exit. Only positive differences reach DamageEvents.afterDamage, and only on the
 * server. The two hooks share one per-player field, which the HEAD sample fills before the TAIL
 * hook reads it.
 */
package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.event.DamageEvents;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Detects damage taken by a player by comparing {@link DamageEvents#healthPool} before and after
 * {@code actuallyHurt}, and dispatches {@link DamageEvents#afterDamage} on the server with the
 * amount actually lost.
 */
@Mixin(Player.class)
public abstract class PlayerDamageMixin {

    /**
     * Pool value captured at the start of the current actuallyHurt call; it is only meaningful
     * between the two hooks.
     */
    @Unique
    private float enchants_expanded$playerHealthPoolBefore;

    @Inject(method = "actuallyHurt", at = @At("HEAD"))
    private void enchants_expanded$playerCaptureHealth(DamageSource source, float amount, CallbackInfo ci) {
        // The sample is taken on both sides, but only the server uses it below.
        this.enchants_expanded$playerHealthPoolBefore = DamageEvents.healthPool((LivingEntity) (Object) this);
    }

    @Inject(method = "actuallyHurt", at = @At("TAIL"))
    private void enchants_expanded$playerDispatchDamage(DamageSource source, float amount, CallbackInfo ci) {
        LivingEntity victim = (LivingEntity) (Object) this;
        if (victim.level().isClientSide()) {
            return;
        }
        // Difference of the two samples: a pool of 20 before and 14.5 after gives 6.5. Zero or
        // negative results are not dispatched.
        float dealt = this.enchants_expanded$playerHealthPoolBefore - DamageEvents.healthPool(victim);
        if (dealt > 0.0F) {
            DamageEvents.afterDamage(victim, source, dealt);
        }
    }
}
