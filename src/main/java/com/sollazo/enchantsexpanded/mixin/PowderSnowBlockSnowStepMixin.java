/*
 * Lets a living entity walk on powder snow when the item in its feet slot has Snow Step, by
 * overriding the result of PowderSnowBlock.canEntityWalkOnPowderSnow.
 */
package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.helpers.EnchantLevels;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.PowderSnowBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Snow Step: a living entity wearing boots with the enchantment can walk on powder snow.
 */
@Mixin(PowderSnowBlock.class)
public abstract class PowderSnowBlockSnowStepMixin {

    /**
     * Checks the vanilla result at RETURN and only ever turns false into true. Entities that
     * vanilla already lets walk on powder snow are left untouched, and the enchantment lookup is
     * skipped for them. Non-living entities are never changed.
     */
    @Inject(method = "canEntityWalkOnPowderSnow", at = @At("RETURN"), cancellable = true)
    private static void enchants_expanded$snowStep(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        if (!cir.getReturnValueZ() && entity instanceof LivingEntity living
                && EnchantLevels.inSlot(living, EquipmentSlot.FEET, ModEnchantments.SNOW_STEP) > 0) {
            cir.setReturnValue(true);
        }
    }
}
