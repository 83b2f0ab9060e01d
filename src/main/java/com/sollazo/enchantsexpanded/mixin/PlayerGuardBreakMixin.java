package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.feature.guardbreak.GuardBreakFeature;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Guard Break: lengthens the shield cooldown set by {@code disableShield}, based on the attacker's
 * main-hand item. The attacker is kept in a field while {@code blockUsingShield} runs, since
 * {@code disableShield} does not receive it.
 */
@Mixin(Player.class)
public abstract class PlayerGuardBreakMixin {

    @Unique
    private LivingEntity enchants_expanded$shieldAttacker;

    /**
     * The attacker is non-null only while blockUsingShield runs. A disableShield call outside that
     * window sees null and keeps the vanilla cooldown.
     */
    @Inject(method = "blockUsingShield", at = @At("HEAD"))
    private void enchants_expanded$rememberAttacker(LivingEntity attacker, CallbackInfo ci) {
        this.enchants_expanded$shieldAttacker = attacker;
    }

    /**
     * Clearing on return stops a later disableShield from another cause reusing this attacker.
     */
    @Inject(method = "blockUsingShield", at = @At("RETURN"))
    private void enchants_expanded$forgetAttacker(LivingEntity attacker, CallbackInfo ci) {
        this.enchants_expanded$shieldAttacker = null;
    }

    /**
     * Index 1 is the tick count given to addCooldown. The item argument is left unchanged.
     */
    @ModifyArg(
            method = "disableShield",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemCooldowns;addCooldown(Lnet/minecraft/world/item/Item;I)V"),
            index = 1
    )
    private int enchants_expanded$longerCooldown(int ticks) {
        LivingEntity attacker = this.enchants_expanded$shieldAttacker;
        // Without a remembered attacker, the vanilla tick count passes through.
        return attacker == null ? ticks : GuardBreakFeature.shieldCooldown(ticks, attacker.getMainHandItem());
    }
}
