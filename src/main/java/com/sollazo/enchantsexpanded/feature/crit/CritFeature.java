/*
 * Decides, on the server side only, whether a player's melee hit becomes an enchantment crit and
 * what damage it then deals. critDamage leaves the damage unchanged for weak swings, non-living
 * targets, vanilla jump crits and failed chance rolls. effects only shows the crit particles and
 * sound; it does not check whether a crit happened.
 */
package com.sollazo.enchantsexpanded.feature.crit;

import com.sollazo.enchantsexpanded.config.ModConfig;
import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.helpers.EnchantLevels;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.sounds.SoundEvents;

/**
 * 暴击：满蓄力且非原版跳跃暴击的命中，按附魔等级概率触发暴击，
 * 基础伤害乘以配置倍率（附魔额外伤害不参与乘算），并附带音效与粒子。
 */
public final class CritFeature {
  private CritFeature() {}

  public static float critDamage(Player player, Entity target, float originalDamage, float actualStrength) {
    // Only swings charged above 0.9 qualify, and the client always gets the damage back unchanged.
    if (player.level().isClientSide() || actualStrength <= 0.9F) {
      return originalDamage;
    }

    if (!(target instanceof LivingEntity)) return originalDamage;
    if (isVanillaCrit(player)) return originalDamage;

    int level = EnchantLevels.level(ModEnchantments.CRIT, player.getMainHandItem());
    ModConfig.Crit cfg = ModConfig.get().crit();
    // The chance is chancePerLevel times level, so 0.1 at level 3 crits 30% of the time; any
    // product of 1 or more crits every time.
    if (level <= 0 || player.getRandom().nextDouble() >= cfg.chancePerLevel() * level) {
      return originalDamage;
    }

    LivingEntity targetEntity = (LivingEntity) target;
    float enchantAdd = EnchantmentHelper.getDamageBonus(player.getMainHandItem(), targetEntity.getMobType()) * actualStrength;
    // The multiplier applies only to the base part: from 10 damage with a 2.5 bonus, the base is
    // 7.5, and ×1.5 gives 11.25 + 2.5 = 13.75. The max keeps the base from going negative.
    float baseDamage = Math.max(0.0F, originalDamage - enchantAdd);
    return (float) (baseDamage * cfg.damageMultiplier()) + enchantAdd;
  }

  public static void effects(Player player, Entity target) {
    player.crit(target);
    player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
        SoundEvents.PLAYER_ATTACK_CRIT, player.getSoundSource(), 1.0F, 1.0F);
  }

  /**
   * These are vanilla's jump-crit conditions, so that case is left to vanilla and the two
   * multipliers never stack.
   */
  private static boolean isVanillaCrit(Player player) {
    return player.fallDistance > 0.0F
        && !player.onGround()
        && !player.onClimbable()
        && !player.isInWater()
        && !player.hasEffect(MobEffects.BLINDNESS)
        && !player.isPassenger()
        && !player.isSprinting();
  }
}
