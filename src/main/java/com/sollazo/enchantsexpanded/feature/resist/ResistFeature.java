/*
 * After a hit from a source with a causing entity, a living wearer of a Resist helmet rolls for
 * Damage Resistance using the configured chance, duration and amplifier. The roll is skipped
 * entirely while the effect is already active, so this code never replaces an existing Resistance.
 */
package com.sollazo.enchantsexpanded.feature.resist;

import com.sollazo.enchantsexpanded.config.ModConfig;
import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.event.DamageEvents;
import com.sollazo.enchantsexpanded.helpers.EnchantLevels;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

/**
     * Helmet: after taking damage from an entity, the wearer may gain Damage
     * Resistance, unless it already has that effect.
     */
    public final class ResistFeature {

        private ResistFeature() {}

        public static void register() {
            DamageEvents.register(ResistFeature::afterDamage);
        }

        private static void afterDamage(LivingEntity victim, DamageSource source, float dealt) {
            if (source.getEntity() == null || victim.isDeadOrDying()
                    || EnchantLevels.inSlot(victim, EquipmentSlot.HEAD, ModEnchantments.RESIST) <= 0) {
                return;
            }
            if (victim.hasEffect(MobEffects.DAMAGE_RESISTANCE)) return;
            ModConfig.Resist config = ModConfig.get().resist();
            // nextFloat lies in [0, 1), so a chance of 0.25 succeeds on rolls below 0.25 and a
            // chance of 1.0 or more always succeeds.
            if (victim.level().getRandom().nextFloat() >= config.chance()) return;
            // Seconds are turned into ticks at 20 per second: 5 seconds gives 100 ticks.
            victim.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE,
                    config.durationSeconds() * 20, config.amplifier()));
        }
}
