package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.feature.ranged.RangedShots;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.class_1297;
import net.minecraft.class_1753;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * 记录弓的发射武器：包裹弓发射时生成箭的调用，先给箭记下这把弓再生成。
 */
@Mixin(class_1753.class)
public abstract class BowItemShotMixin {

    @WrapOperation(
            method = "method_7840",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/class_1937;method_8649(Lnet/minecraft/class_1297;)Z")
    )
    private boolean enchants_expanded$recordBow(class_1937 level, class_1297 arrow, Operation<Boolean> original,
                                                @Local(argsOnly = true) class_1799 bow) {
        // The weapon is recorded before the wrapped spawn call, so it is already on the arrow when
        // ServerLevelShotMixin's spawn hooks run.
        RangedShots.recordWeapon(arrow, bow);
        return original.call(level, arrow);
    }
}
