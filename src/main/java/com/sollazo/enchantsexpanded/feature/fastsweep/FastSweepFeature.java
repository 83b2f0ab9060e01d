/*
 * Adds an attack speed modifier to a sword carrying Fast Sweep while it sits in the main hand.
 * register subscribes modifyAttributes to the item attribute event, which supplies the stack, the
 * slot and a callback for adding modifiers. The bonus grows linearly with level through the
 * configured attackSpeedPerLevel.
 */
package com.sollazo.enchantsexpanded.feature.fastsweep;

import com.sollazo.enchantsexpanded.config.ModConfig;
import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.helpers.EnchantLevels;
import com.sollazo.enchantsexpanded.platform.event.ItemEvents;

import java.util.UUID;
import java.util.function.BiConsumer;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;

/**
 * 速击横扫（{@link ModEnchantments#FAST_SWEEP}，剑专用）：
 * 主手持剑时提供攻击速度加成 attackSpeedPerLevel×等级，提高攻击频率。
 * 等级缩放来自 {@link ModConfig.FastSweep}。
 *
 * <p>通过 {@link ItemEvents#MODIFY_ATTRIBUTES} 注入属性修饰符。
 */
public final class FastSweepFeature {

    /** 固定 UUID，标识本附魔的攻击速度修饰符。 */
    private static final UUID FAST_SWEEP_SPEED_UUID = UUID.fromString("16cc8afe-f5a2-4155-a24d-cbebbb23f19d");

    private FastSweepFeature() {
    }

    /** 注册 MODIFY_ATTRIBUTES 的物品属性注入。 */
    public static void register() {
        ItemEvents.MODIFY_ATTRIBUTES.register(FastSweepFeature::modifyAttributes);
    }

    /** 主手槽 + 剑 + 持有附魔 → 加攻击速度修饰（MULTIPLY_TOTAL）。 */
    private static void modifyAttributes(ItemStack stack, EquipmentSlot slot,
                                         BiConsumer<Attribute, AttributeModifier> add) {
        // Off-hand or other slots and non-sword items get nothing.
        if (slot != EquipmentSlot.MAINHAND || !(stack.getItem() instanceof SwordItem)) return;
        int level = EnchantLevels.level(ModEnchantments.FAST_SWEEP, stack);
        if (level <= 0) return;
        // Example: level 3 with attackSpeedPerLevel 0.1 gives 0.3.
        double bonus = level * ModConfig.get().fastSweep().attackSpeedPerLevel();
        // MULTIPLY_TOTAL scales the final attack speed by 1 + bonus, so 0.3 turns 1.6 into 2.08.
        // The fixed UUID keeps this modifier's identity the same each time it is added.
        add.accept(Attributes.ATTACK_SPEED, new AttributeModifier(FAST_SWEEP_SPEED_UUID,
                "Fast Sweep attack speed bonus", bonus, AttributeModifier.Operation.MULTIPLY_TOTAL));
    }
}
