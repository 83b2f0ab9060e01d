package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.feature.duplicate.DuplicateFeature;
import com.sollazo.enchantsexpanded.feature.longshot.LongshotFeature;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1665;
import net.minecraft.class_1753;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Bow-fired arrows: marks them for Longshot and, once the arrow is in the level, spawns the
 * Duplicate copies.
 */
@Mixin(class_1753.class)
public abstract class BowItemDuplicateMixin {

    /**
     * Wraps the call that adds the arrow to the level, so marking and copying happen around it.
     */
    @WrapOperation(
            method = "method_7840",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1937;method_8649(Lnet/minecraft/class_1297;)Z"))
    private boolean enchants_expanded$duplicate(
            class_1937 level,
            class_1297 projectile,
            Operation<Boolean> original,
            @Local(argsOnly = true) class_1799 bow,
            @Local(argsOnly = true) class_1309 shooter
    ) {
        // Marked before the spawn call, so the Longshot state is in place when the arrow enters
        // the level.
        LongshotFeature.mark(projectile, bow);
        boolean fired = original.call(level, projectile);
        // Copies spawn only when the original was actually added, and only for arrows, not other
        // projectiles. The vanilla result is returned unchanged.
        if (fired && projectile instanceof class_1665 arrow) {
            DuplicateFeature.spawnArrowCopies(level, bow, shooter, arrow);
        }
        return fired;
    }
}
