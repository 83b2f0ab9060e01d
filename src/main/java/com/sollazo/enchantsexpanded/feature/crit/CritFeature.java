package com.sollazo.enchantsexpanded.feature.crit;

import com.sollazo.enchantsexpanded.config.ModConfig;
import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.helpers.EnchantLevels;

import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1890;
import net.minecraft.class_3417;

/**
 * 暴击：满蓄力且非原版跳跃暴击的命中，按附魔等级概率触发暴击，
 * 基础伤害乘以配置倍率（附魔额外伤害不参与乘算），并附带音效与粒子。
 */
public final class CritFeature {
  private CritFeature() {}

  public static float critDamage(class_1657 player, class_1297 target, float originalDamage, float actualStrength) {
    // Strength at or below 0.9 never crits, so only near-fully charged swings qualify.
    if (player.method_37908().method_8608() || actualStrength <= 0.9F) {
      return originalDamage;
    }

    if (!(target instanceof class_1309)) return originalDamage;
    if (isVanillaCrit(player)) return originalDamage;

    int level = EnchantLevels.level(ModEnchantments.CRIT, player.method_6047());
    ModConfig.Crit cfg = ModConfig.get().crit();
    // Chance grows linearly. For example, 0.1 per level at level 3 gives 30%, and 10 or more
    // levels always trigger.
    if (level <= 0 || player.method_6051().method_43058() >= cfg.chancePerLevel() * level) {
      return originalDamage;
    }

    class_1309 targetEntity = (class_1309) target;
    // The enchantment bonus is scaled by strength as in originalDamage and then removed, so only
    // the base part is multiplied. For example, 10 total with 3 bonus and multiplier 1.5 gives 7 *
    // 1.5 + 3 = 13.5.
    float enchantAdd = class_1890.method_8218(player.method_6047(), targetEntity.method_6046()) * actualStrength;
    float baseDamage = Math.max(0.0F, originalDamage - enchantAdd);
    return (float) (baseDamage * cfg.damageMultiplier()) + enchantAdd;
  }

  public static void effects(class_1657 player, class_1297 target) {
    player.method_7277(target);
    player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
        class_3417.field_15016, player.method_5634(), 1.0F, 1.0F);
  }

  /**
   * Mirrors the jump-crit conditions so this feature never stacks on a vanilla crit.
   */
  private static boolean isVanillaCrit(class_1657 player) {
    return player.field_6017 > 0.0F
        && !player.method_24828()
        && !player.method_6101()
        && !player.method_5799()
        && !player.method_6059(class_1294.field_5919)
        && !player.method_5765()
        && !player.method_5624();
  }
}
