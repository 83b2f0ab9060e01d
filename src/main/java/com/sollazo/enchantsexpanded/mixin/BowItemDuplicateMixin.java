/*
 * Wraps the `Level.addFreshEntity` call inside `BowItem.releaseUsing` so that each bow shot is
 * tagged by `LongshotFeature` before it enters the level. Afterwards `DuplicateFeature` spawns
 * copies, but only for an `AbstractArrow` that the level accepted. The bow and shooter are
 * `releaseUsing`'s own arguments, captured through `@Local`.
 */
package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.feature.duplicate.DuplicateFeature;
import com.sollazo.enchantsexpanded.feature.longshot.LongshotFeature;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Bow-fired arrows: marks them for Longshot and, once the arrow is in the level, spawns the
 * Duplicate copies.
 */
@Mixin(BowItem.class)
public abstract class BowItemDuplicateMixin {

    @WrapOperation(
            method = "releaseUsing",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;addFreshEntity(Lnet/minecraft/world/entity/Entity;)Z"))
    private boolean enchants_expanded$duplicate(
            Level level,
            Entity projectile,
            Operation<Boolean> original,
            @Local(argsOnly = true) ItemStack bow,
            @Local(argsOnly = true) LivingEntity shooter
    ) {
        // Marking comes before `original.call`, so the projectile carries its Longshot data by the
        // time the level adds it.
        LongshotFeature.mark(projectile, bow);
        boolean fired = original.call(level, projectile);
        // A rejected add, or a projectile that is not an arrow, yields no copies.
        if (fired && projectile instanceof AbstractArrow arrow) {
            DuplicateFeature.spawnArrowCopies(level, bow, shooter, arrow);
        }
        // The original result is passed back unchanged, so `releaseUsing` continues as if
        // unwrapped.
        return fired;
    }
}
