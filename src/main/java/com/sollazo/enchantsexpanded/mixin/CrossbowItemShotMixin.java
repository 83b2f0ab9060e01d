package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.feature.ranged.RangedShots;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1764;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * 记录弩的发射武器：包裹弩生成弹射物的调用，从射手对应手上取得这把弩。
 */
@Mixin(class_1764.class)
public abstract class CrossbowItemShotMixin {

    @WrapOperation(
            method = "method_7763",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/class_1937;method_8649(Lnet/minecraft/class_1297;)Z")
    )
    private static boolean enchants_expanded$recordCrossbow(class_1937 level, class_1297 projectile,
                                                            Operation<Boolean> original,
                                                            @Local(argsOnly = true) class_1309 shooter,
                                                            @Local(argsOnly = true) class_1268 hand) {
        // The weapon is read from the shooter's hand through method_5998 at spawn time, because
        // the stack is not an argument here. Recording comes before the spawn call so the spawn
        // hooks already see it.
        RangedShots.recordWeapon(projectile, shooter.method_5998(hand));
        return original.call(level, projectile);
    }
}
