/*
 * Hooks both ends of LivingEntity.hurt for RangedShots. On entry the damage amount is replaced by
 * what RangedShots.beforeHurt returns. After the call, RangedShots.afterHurt runs only when hurt
 * reported that the hit succeeded.
 */
package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.feature.ranged.RangedShots;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets ranged shot features adjust the damage at the start of {@code LivingEntity.hurt} and react
 * once the hit has succeeded.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityProjectileHitMixin {

    /**
     * Rewrites the amount parameter at method entry, so every later use of amount inside hurt sees
     * the value returned by beforeHurt.
     */
    @ModifyVariable(method = "hurt", at = @At("HEAD"), argsOnly = true)
    private float enchants_expanded$beforeProjectileHit(float amount,
            @Local(argsOnly = true) DamageSource source) {
        return RangedShots.beforeHurt((LivingEntity) (Object) this, source, amount);
    }

    @Inject(method = "hurt", at = @At("RETURN"))
    private void enchants_expanded$afterProjectileHit(DamageSource source, float amount,
            CallbackInfoReturnable<Boolean> cir) {
        // A false return means hurt rejected the hit, for example during invulnerability frames,
        // so afterHurt is skipped.
        if (cir.getReturnValueZ()) {
            RangedShots.afterHurt((LivingEntity) (Object) this, source);
        }
    }
}
