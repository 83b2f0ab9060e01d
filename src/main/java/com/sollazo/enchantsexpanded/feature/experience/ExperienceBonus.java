/*
 * Scales experience from broken blocks by the Experience enchantment level on the tool, rounding
 * the fractional part at random. register feeds the block-break experience event into apply, using
 * the world's random source. killWeapon decides which item a kill counts as made with: a trident
 * the killer threw, or else the killer's main-hand item. apply returns the base value unchanged
 * when there is no enchantment or no experience.
 */
package com.sollazo.enchantsexpanded.feature.experience;

import com.sollazo.enchantsexpanded.config.ModConfig;
import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.feature.bind.BindArrow;
import com.sollazo.enchantsexpanded.helpers.EnchantLevels;
import com.sollazo.enchantsexpanded.platform.event.BlockEvents;

import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;

/**
 * 经验附魔。
 * 击杀/采掘经验 ×(1+等级×bonusPerLevel)。
 */
public final class ExperienceBonus {

    /** 防止 (int)Math.floor(xp * 倍率) 因经验值过大而发生溢出，从而导致经验小于 0 */
    private static final double MAX_XP = Integer.MAX_VALUE / 2.0;

    private ExperienceBonus() {}

    public static void register() {
        BlockEvents.BREAK_XP.register((level, player, pos, state, tool, xp) -> apply(xp, tool, level.getRandom()));
    }

    /**
     * 取击杀所用的武器。
     * <p>默认读 killer 主手；若最后一次伤害的直接来源是 killer 自己掷出的 {@link ThrownTrident}，
     * 则取该三叉戟对应的物品。
     */
    public static ItemStack killWeapon(LivingEntity victim, Player killer) {
        // Null when the victim has no recorded damage, in which case the main hand is used.
        DamageSource src = victim.getLastDamageSource();
        if (src != null
                && src.getDirectEntity() instanceof ThrownTrident trident
                && trident.getOwner() == killer) {
            // The cast assumes the trident entity implements BindArrow. The returned stack is the
            // thrown trident's item, so its enchantments count rather than whatever the killer now
            // holds.
            return ((BindArrow) trident).getPickupStack();
        }
        return killer.getMainHandItem();
    }

    /**
     * 给定经验基础值与工具，返回应用「经验」附魔的整数经验；
     * 无附魔 / 经验 <= 0 时原样返回。乘算结果超过 {@link #MAX_XP} 时被钳到该上限，
     * 防止 (int)Math.floor 溢出为负经验。
     * 取整为随机取整（小数部分作为概率）。
     */
    public static int apply(int baseXp, ItemStack tool, RandomSource random) {
        int level = EnchantLevels.level(ModEnchantments.EXPERIENCE, tool);
        // Zero or negative experience and unenchanted tools pass straight through, so a negative
        // base is never scaled.
        if (baseXp <= 0 || level <= 0) return baseXp;
        // Example: with bonusPerLevel 0.25 at level 2, mult is 1.5.
        double mult = 1.0 + level * ModConfig.get().experience().bonusPerLevel();
        double result = Math.min(baseXp * mult, MAX_XP);
        int floor = (int) Math.floor(result);
        double frac = result - floor;
        // Example: base 3 with mult 1.5 gives 4.5, so floor is 4 with a 50% chance of 5. Over many
        // calls the payout averages to the exact product.
        return floor + (random.nextDouble() < frac ? 1 : 0);
    }
}
