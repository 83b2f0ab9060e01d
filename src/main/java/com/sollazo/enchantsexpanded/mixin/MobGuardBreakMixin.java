/*
 * Lets GuardBreakFeature change how long a shield stays on cooldown after a mob's attack disables
 * it. It does this by rewriting the tick count that Mob.maybeDisableShield passes to
 * ItemCooldowns.addCooldown.
 */
package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.feature.guardbreak.GuardBreakFeature;
import com.llamalad7.mixinextras.sugar.Local;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(net.minecraft.world.entity.Mob.class)
public abstract class MobGuardBreakMixin {
    /**
     * Only index 1 changes, the tick count passed to addCooldown; mobItem is the first argument of
     * maybeDisableShield.
     */
    @ModifyArg(method = "maybeDisableShield", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemCooldowns;addCooldown(Lnet/minecraft/world/item/Item;I)V"), index = 1)
    private int enchants_expanded$longerCooldown(int ticks, @Local(ordinal = 0, argsOnly = true) net.minecraft.world.item.ItemStack mobItem) {
        // The vanilla tick count and the mob's item both go to shieldCooldown, and its result
        // replaces the cooldown.
        return GuardBreakFeature.shieldCooldown(ticks, mobItem);
    }
}
