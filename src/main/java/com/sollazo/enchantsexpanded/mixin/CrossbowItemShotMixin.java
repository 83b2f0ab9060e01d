package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.feature.ranged.RangedShots;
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
 * 记录弩的发射武器：包裹弩生成弹射物的调用，从射手对应手上取得这把弩。
 */
@Mixin(CrossbowItem.class)
public abstract class CrossbowItemShotMixin {

    @WrapOperation(
            method = "shootProjectile",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/level/Level;addFreshEntity(Lnet/minecraft/world/entity/Entity;)Z")
    )
    private static boolean enchants_expanded$recordCrossbow(Level level, Entity projectile,
                                                            Operation<Boolean> original,
                                                            @Local(argsOnly = true) LivingEntity shooter,
                                                            @Local(argsOnly = true) InteractionHand hand) {
        // The weapon is read from the shooter's hand through getItemInHand at spawn time, because
        // the stack is not an argument here. Recording comes before the spawn call so the spawn
        // hooks already see it.
        RangedShots.recordWeapon(projectile, shooter.getItemInHand(hand));
        return original.call(level, projectile);
    }
}
