package com.sollazo.enchantsexpanded.feature.reflection;

import com.sollazo.enchantsexpanded.config.ModConfig;
import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.event.DamageEvents;
import com.sollazo.enchantsexpanded.helpers.Cooldowns;
import com.sollazo.enchantsexpanded.helpers.EnchantLevels;
import com.sollazo.enchantsexpanded.helpers.Pets;

import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

/**
     * Chest armour: returns a share of taken damage to the attacker as thorns
     * damage. Thorns damage is never reflected (so it cannot loop), and the
     * attacker is never the wearer or the wearer's pet.
     */
    public final class ReflectionFeature {
        private static final String COOLDOWN_KEY = "reflection";

        private ReflectionFeature() {}

        public static void register() {
            DamageEvents.register(ReflectionFeature::afterDamage);
        }

        private static void afterDamage(LivingEntity victim, DamageSource source, float dealt) {
            int level = EnchantLevels.inSlot(victim, EquipmentSlot.CHEST, ModEnchantments.REFLECTION);
            // Thorns damage is excluded, so two wearers cannot reflect damage back and forth.
            if (level <= 0 || source.is(DamageTypes.THORNS)) return;
            LivingEntity attacker = DamageEvents.attacker(source);
            // Pets.isOwnedBy(attacker, victim) skips attackers that the wearer owns.
            if (attacker == null || attacker == victim || Pets.isOwnedBy(attacker, victim)) return;
            ModConfig.Reflection config = ModConfig.get().reflection();
            // The cooldown is checked before the roll. nextFloat is in [0, 1), so a chance of 0
            // never reflects and 1 always does.
            if (!Cooldowns.isReady(victim, COOLDOWN_KEY)
                    || victim.level().getRandom().nextFloat() >= config.chance()) return;

            List<Double> shares = config.reflectPerLevel();
            // Levels beyond the list reuse its last entry: with shares [0.2, 0.3], level 5 uses
            // 0.3. level is at least 1 here, and the list must not be empty.
            float share = shares.get(Math.min(level, shares.size()) - 1).floatValue();
            // The cooldown starts only when the reflected damage was delivered.
            if (attacker.hurt(victim.damageSources().thorns(victim), dealt * share)) {
                // Seconds are converted to ticks at 20 per second.
                Cooldowns.start(victim, COOLDOWN_KEY, config.cooldownSeconds() * 20);
            }
        }
}
