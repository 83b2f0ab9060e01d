/*
 * Scales the damage a thrown trident deals on hitting an entity when the trident carries the
 * enchants_expanded.copy tag, using the duplicate damage multiplier from ModConfig.
 */
package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.config.ModConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(net.minecraft.world.entity.projectile.ThrownTrident.class)
public abstract class ThrownTridentDuplicateMixin {
    @ModifyArg(method = "onHitEntity", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z"), index = 1)
    private float enchants_expanded$copyDamage(float damage) {
        // Only tridents tagged as duplicates deal scaled damage
        if (!((net.minecraft.world.entity.Entity) (Object) this).getTags().contains("enchants_expanded.copy")) return damage;
        // The product is computed in double and narrowed to float. For example, 8.0 damage with a
        // multiplier of 0.5 becomes 4.0.
        return (float) (damage * ModConfig.get().duplicate().damageMultiplier());
    }
}
