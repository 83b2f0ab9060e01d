/*
 * Wraps `addFreshEntity` inside the static `CrossbowItem.shootProjectile` so that every crossbow
 * projectile is marked by `BindFeature` and then `LongshotFeature` before it is added to the
 * level. The crossbow stack is read from the shooter's item in the firing hand, both taken from
 * the method's arguments.
 */
package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.feature.bind.BindFeature;
import com.sollazo.enchantsexpanded.feature.longshot.LongshotFeature;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Marks crossbow projectiles for Bind and Longshot, using the crossbow held in the firing hand.
 */
@Mixin(CrossbowItem.class)
public abstract class CrossbowItemBindMixin {

    @WrapOperation(
            method = "shootProjectile",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;addFreshEntity(Lnet/minecraft/world/entity/Entity;)Z"))
    private static boolean enchants_expanded$markBind(
            Level level,
            Entity projectile,
            Operation<Boolean> original,
            @Local(argsOnly = true) LivingEntity shooter,
            @Local(argsOnly = true) InteractionHand hand
    ) {
        // The stack is looked up separately for each mark, and both marks precede `original.call`
        // so the projectile is tagged before it exists in the level.
        BindFeature.markShot(shooter.getItemInHand(hand), projectile);
        LongshotFeature.mark(projectile, shooter.getItemInHand(hand));
        // Marks are applied even if the level then rejects the projectile, since the result is
        // only passed through.
        return original.call(level, projectile);
    }
}
