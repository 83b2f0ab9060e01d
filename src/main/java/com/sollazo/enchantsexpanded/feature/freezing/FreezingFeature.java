/*
 * Applies Slowness and frost buildup to a target hit in melee by a Freezing-enchanted main-hand
 * weapon, at most once per cooldown window for each target. afterDamage runs after damage and
 * checks, in order, for an attacker, a melee hit, pet ownership, the enchantment and the target's
 * cooldown. Only when all pass does it apply the effects and restart the cooldown. Duration,
 * amplifier and cooldown come from config; the level only gates the effect and does not scale it.
 */
package com.sollazo.enchantsexpanded.feature.freezing;

import com.sollazo.enchantsexpanded.config.ModConfig;
import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.event.DamageEvents;
import com.sollazo.enchantsexpanded.helpers.Cooldowns;
import com.sollazo.enchantsexpanded.helpers.EnchantLevels;
import com.sollazo.enchantsexpanded.helpers.Pets;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

/**
 * 霜寒（{@link ModEnchantments#FREEZING}）：
 * 近战命中带该附魔的武器时，给目标追加减速效果；
 * 同时提高其冰冻值。目标冷却 {@link ModConfig.Freezing#targetCooldownSeconds()} 秒内不重复触发。
 */
public final class FreezingFeature {

    /**
     * Key for this feature's per-target cooldown in Cooldowns.
     */
    private static final String COOLDOWN_KEY = "freezing";

    private FreezingFeature() {
    }

    /** 注册伤害钩子：命中即触发减速/冰冻。 */
    public static void register() {
        DamageEvents.register(FreezingFeature::afterDamage);
    }

    /** 仅近战命中 → 给目标减速 + 冰冻累积。 */
    private static void afterDamage(LivingEntity target, DamageSource source, float dealt) {
        LivingEntity attacker = DamageEvents.attacker(source);
        // Damage with no resolvable attacker, or not counted as melee by DamageEvents, never
        // triggers.
        if (attacker == null || !DamageEvents.isMelee(source)) return;
        // 跳过攻击者自己豢养的实体
        if (Pets.isOwnedBy(target, attacker)) return;
        int level = EnchantLevels.level(ModEnchantments.FREEZING, attacker.getMainHandItem());
        if (level <= 0) return;
        // The cooldown is checked last, so hits rejected by the earlier filters never touch it.
        if (!Cooldowns.isReady(target, COOLDOWN_KEY)) return;

        ModConfig.Freezing f = ModConfig.get().freezing();
        // 挂一层减速，持续时间与强度来自配置
        int durationTicks = f.durationSeconds() * 20;
        target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN,
                durationTicks, f.slownessAmplifier()), attacker);

        // 冰冻值：目标无法冻结则跳过
        if (target.canFreeze()) {
            int ticksFrozen = target.getTicksFrozen();
            // 上限保护：不达到完全冻结所需的 tick 数
            int frozenTicks = (int) Math.min(durationTicks * 2L, target.getTicksRequiredToFreeze() - 1);
            // Taking the max keeps any larger freeze the target already had, so this hit never
            // thaws it.
            target.setTicksFrozen(Math.max(ticksFrozen, frozenTicks));
        }

        // The cooldown starts only after a successful trigger, so filtered-out hits leave the
        // target ready.
        Cooldowns.start(target, COOLDOWN_KEY, f.targetCooldownSeconds() * 20, false);
    }
}
