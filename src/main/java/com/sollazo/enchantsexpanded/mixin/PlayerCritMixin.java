package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.feature.crit.CritFeature;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Critical Strike: raises the damage passed to the target's {@code hurt} call inside {@code attack},
 * using the attack strength captured at the start of the attack, and plays the crit effects once the
 * boosted hit has landed.
 */
@Mixin(Player.class)
public abstract class PlayerCritMixin {

    @Unique
    private float enchants_expanded$attackStrength;

    /**
     * The charge is captured at the start of attack, so the crit calculation sees the strength the
     * swing began with, not a value changed later in the same call.
     */
    @Inject(method = "attack", at = @At("HEAD"))
    private void enchants_expanded$captureStrength(Entity target, CallbackInfo ci) {
        this.enchants_expanded$attackStrength = ((Player) (Object) this).getAttackStrengthScale(0.5F);
    }

    /**
     * Every hurt call inside attack is wrapped. The wrapped call still runs exactly once, only
     * with the possibly raised damage.
     */
    @WrapOperation(
            method = "attack",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z")
    )
    private boolean enchants_expanded$crit(Entity target, DamageSource source, float damage, Operation<Boolean> original) {
        Player player = (Player) (Object) this;
        // The field holds state for the current attack only and is overwritten at the start of
        // each attack.
        float damageWithCrit = CritFeature.critDamage(player, target, damage, this.enchants_expanded$attackStrength);
        boolean hit = original.call(target, source, damageWithCrit);
        // Effects play only when the damage was raised and the hit landed.
        if (hit && damageWithCrit != damage) {
            CritFeature.effects(player, target);
        }
        return hit;
    }
}
