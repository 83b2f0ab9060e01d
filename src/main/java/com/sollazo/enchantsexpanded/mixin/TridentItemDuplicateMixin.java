/*
 * Spawns extra copies of a thrown trident through DuplicateFeature, right after vanilla
 * releaseUsing adds the original to the level.
 */
package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.feature.duplicate.DuplicateFeature;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Duplication: once a thrown trident has been added to the level, lets {@link DuplicateFeature}
 * spawn copies of it.
 */
@Mixin(TridentItem.class)
public abstract class TridentItemDuplicateMixin {

    /**
     * Wraps the addFreshEntity call inside releaseUsing so the original spawn still runs first.
     * The trident stack and shooter come from releaseUsing's own arguments through Local.
     */
    @WrapOperation(
            method = "releaseUsing",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;addFreshEntity(Lnet/minecraft/world/entity/Entity;)Z")
    )
    private boolean enchants_expanded$duplicate(Level level, Entity thrown, Operation<Boolean> original,
            @Local(argsOnly = true) ItemStack trident, @Local(argsOnly = true) LivingEntity shooter) {
        boolean added = original.call(level, thrown);
        // Copies are made only when the original was actually added and is a ThrownTrident; a
        // rejected spawn yields none.
        if (added && thrown instanceof ThrownTrident thrownTrident) {
            DuplicateFeature.spawnTridentCopies(level, trident, shooter, thrownTrident);
        }
        // The vanilla result is passed back unchanged, so the rest of releaseUsing behaves as it
        // would without the copies.
        return added;
    }
}
