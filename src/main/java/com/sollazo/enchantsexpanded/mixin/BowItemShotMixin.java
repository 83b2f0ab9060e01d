/*
 * Tags each arrow a bow fires with the bow stack that fired it, by wrapping the world spawn call
 * inside the bow's release handler and recording the weapon just before the arrow is added.
 */
package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.feature.ranged.RangedShots;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * 记录弓的发射武器：包裹弓发射时生成箭的调用，先给箭记下这把弓再生成。
 */
@Mixin(BowItem.class)
public abstract class BowItemShotMixin {

    /**
     * The bow stack comes from the release method's own ItemStack argument, captured as an
     * argsOnly local.
     */
    @WrapOperation(
            method = "releaseUsing",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/level/Level;addFreshEntity(Lnet/minecraft/world/entity/Entity;)Z")
    )
    private boolean enchants_expanded$recordBow(Level level, Entity arrow, Operation<Boolean> original,
                                                @Local(argsOnly = true) ItemStack bow) {
        // Recording happens first, so any code run while the arrow spawns can already read its
        // weapon.
        RangedShots.recordWeapon(arrow, bow);
        // The spawn result goes back to the caller unchanged.
        return original.call(level, arrow);
    }
}
