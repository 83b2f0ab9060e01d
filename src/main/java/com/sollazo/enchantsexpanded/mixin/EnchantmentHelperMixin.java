package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.enchantment.ModEnchantment;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.class_1792;
import net.minecraft.class_1886;
import net.minecraft.class_1887;
import net.minecraft.class_1890;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Makes mod enchantments obey their own {@link ModEnchantment#canEnchantItem} rule when the
 * enchanting table picks its candidates, instead of the broad category check. Other enchantments
 * keep the vanilla check via the {@code call} fallback.
 */
@Mixin(class_1890.class)
public abstract class EnchantmentHelperMixin {

    @WrapOperation(
            method = "method_8229",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1886;method_8177(Lnet/minecraft/class_1792;)Z"))
    private static boolean enchants_expanded$canEnchantInTable(
            class_1886 category,
            class_1792 item,
            Operation<Boolean> original,
            @Local class_1887 enchantment
    ) {
        if (enchantment instanceof ModEnchantment modEnchantment) {
            return modEnchantment.canEnchantItem(item);
        }
        // Every other enchantment gets exactly the vanilla category check.
        return original.call(category, item);
    }
}
