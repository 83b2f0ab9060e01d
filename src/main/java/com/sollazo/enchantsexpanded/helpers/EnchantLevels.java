/*
 * Looks up an enchantment's level on a single stack, and builds on that lookup to read one
 * equipment slot of an entity or the higher of its two hands.
 */
package com.sollazo.enchantsexpanded.helpers;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/** Level lookups shared across feature classes — keeps the raw enchantment-helper calls in one place. */
public final class EnchantLevels {

    private EnchantLevels() {}

    public static int level(Enchantment enchantment, ItemStack stack) {
        return EnchantmentHelper.getItemEnchantmentLevel(enchantment, stack);
    }

    public static int inSlot(LivingEntity entity, EquipmentSlot slot, Enchantment ench) {
        return level(ench, entity.getItemBySlot(slot));
    }

    public static int inHands(LivingEntity entity, Enchantment ench) {
        // The larger of the two hand levels wins, so main hand 0 and off hand 2 gives 2; holding
        // the enchanted item in either hand is enough.
        return Math.max(inSlot(entity, EquipmentSlot.MAINHAND, ench),
                       inSlot(entity, EquipmentSlot.OFFHAND, ench));
    }

}
