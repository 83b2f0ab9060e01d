package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.feature.bind.BindFeature;
import com.sollazo.enchantsexpanded.feature.longshot.LongshotFeature;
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
 * Marks crossbow projectiles for Bind and Longshot, using the crossbow held in the firing hand.
 */
@Mixin(class_1764.class)
public abstract class CrossbowItemBindMixin {

    /**
     * Static because the wrapped method is static. The crossbow is not a parameter here, so it is
     * read from the shooter's firing hand.
     */
    @WrapOperation(
            method = "method_7763",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1937;method_8649(Lnet/minecraft/class_1297;)Z"))
    private static boolean enchants_expanded$markBind(
            class_1937 level,
            class_1297 projectile,
            Operation<Boolean> original,
            @Local(argsOnly = true) class_1309 shooter,
            @Local(argsOnly = true) class_1268 hand
    ) {
        // Both marks run before the spawn call, whether or not the spawn succeeds.
        BindFeature.markShot(shooter.method_5998(hand), projectile);
        LongshotFeature.mark(projectile, shooter.method_5998(hand));
        return original.call(level, projectile);
    }
}
