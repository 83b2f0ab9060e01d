package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.enchantment.ModEnchantment;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Makes mod enchantments obey their own {@link ModEnchantment#canEnchantItem} rule when the
 * enchanting table picks its candidates, instead of the broad category check. Other enchantments
 * keep the vanilla check via the {@code call} fallback.
 */
@Mixin(EnchantmentHelper.class)
public abstract class EnchantmentHelperMixin {

    @WrapOperation(
            method = "getAvailableEnchantmentResults",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/enchantment/EnchantmentCategory;canEnchant(Lnet/minecraft/world/item/Item;)Z"))
    private static boolean enchants_expanded$canEnchantInTable(
            EnchantmentCategory category,
            Item item,
            Operation<Boolean> original,
            @Local Enchantment enchantment
    ) {
        if (enchantment instanceof ModEnchantment modEnchantment) {
            return modEnchantment.canEnchantItem(item);
        }
        // Every other enchantment gets exactly the vanilla category check.
        return original.call(category, item);
    }
}
