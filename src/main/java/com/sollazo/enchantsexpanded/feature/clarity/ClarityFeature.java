/*
 * Protects the wearer of a Clarity helmet from blindness, darkness, nausea and slowness. Putting
 * on such a helmet removes those effects if already active. blocks tells server-side code whether
 * a new effect of those kinds should be refused while the helmet stays worn.
 */
package com.sollazo.enchantsexpanded.feature.clarity;

import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.helpers.EnchantLevels;
import com.sollazo.enchantsexpanded.platform.event.LivingEvents;

import java.util.Set;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

public final class ClarityFeature {

    private static final Set<MobEffect> BLOCKED = Set.of(
            MobEffects.BLINDNESS,
            MobEffects.DARKNESS,
            MobEffects.CONFUSION,
            MobEffects.MOVEMENT_SLOWDOWN);

    private ClarityFeature() {}

    public static void register() {
        LivingEvents.EQUIPMENT_CHANGE.register((entity, slot, previous, current) -> {
            if (slot != EquipmentSlot.HEAD) {
                return;
            }
            // Effects are cleared only on the change from a helmet without Clarity to one with it;
            // swapping one Clarity helmet for another does nothing.
            if (EnchantLevels.level(ModEnchantments.CLARITY, current) > 0
                    && EnchantLevels.level(ModEnchantments.CLARITY, previous) <= 0) {
                BLOCKED.forEach(entity::removeEffect);
            }
        });
    }

    /**
     * Always false on the client, so only server-side effect application is affected.
     */
    public static boolean blocks(LivingEntity entity, MobEffectInstance effect) {
        return !entity.level().isClientSide()
                && BLOCKED.contains(effect.getEffect())
                && EnchantLevels.inSlot(entity, EquipmentSlot.HEAD, ModEnchantments.CLARITY) > 0;
    }

}
