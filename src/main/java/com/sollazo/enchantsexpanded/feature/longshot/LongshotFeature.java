/*
 * Boosts arrow damage by distance for arrows shot from Longshot weapons. mark must run when the
 * projectile is fired, storing the position and level on the arrow through LongshotArrow. damage
 * reads them back at impact and multiplies the hit. Unmarked arrows, with level 0 or no origin,
 * keep their damage.
 */
package com.sollazo.enchantsexpanded.feature.longshot;

import com.sollazo.enchantsexpanded.config.ModConfig;
import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.helpers.EnchantLevels;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * 远射（{@link ModEnchantments#LONGSHOT}）：射箭时在箭矢上记录射离点与等级。
 * 命中后按射离点到命中处的距离，对箭再附加伤害加成：
 * {@code 加成 = min(最高加成, 单级加成 × 等级 × 射程/10格)}。
 */
public final class LongshotFeature {

    /** 命中框扩张微量，用于从箭当前位置沿速度方向的射线检测。 */
    private static final double HIT_MARGIN = 0.3;

    private LongshotFeature() {
    }

    /** 仅给带 Longshot 的武器射出的箭标记射离位置与等级。 */
    public static void mark(Entity projectile, ItemStack weapon) {
        int level = EnchantLevels.level(ModEnchantments.LONGSHOT, weapon);
        if (level <= 0) return;
        // Non-arrow projectiles are ignored, and the arrow's position at this moment is taken as
        // the firing point.
        if (projectile instanceof AbstractArrow arrow) {
            ((LongshotArrow) arrow).setLongshot(arrow.position(), level);
        }
    }

    /** 按射程为此箭对目标造成的伤害加 Longshot 加成。 */
    public static float damage(AbstractArrow arrow, LivingEntity target, float damage) {
        // The cast assumes every AbstractArrow implements LongshotArrow.
        LongshotArrow la = (LongshotArrow) arrow;
        Vec3 origin = la.getLongshotOrigin();
        if (la.getLongshotLevel() <= 0 || origin == null) return damage;

        // 命中处：从箭当前位置沿速度方向到目标命中框的检测
        Vec3 arrowPos = arrow.position();
        // Clips the segment from the arrow to its position one tick ahead against the target's
        // slightly enlarged box. If that segment misses, the arrow's current position is used as
        // the hit point.
        Vec3 hit = target.getBoundingBox().inflate(HIT_MARGIN)
                .clip(arrowPos, arrowPos.add(arrow.getDeltaMovement())).orElse(arrowPos);

        ModConfig.Longshot cfg = ModConfig.get().longshot();
        double dist = origin.distanceTo(hit);
        // Example: bonusPerLevelPer10Blocks 0.05 at level 2 over 30 blocks gives 0.05 × 2 × 3 =
        // 0.3, capped at maxBonus.
        double bonus = Math.min(cfg.maxBonus(), cfg.bonusPerLevelPer10Blocks() * la.getLongshotLevel() * (dist / 10.0));
        // A 0.3 bonus turns 10 damage into 13.
        return (float) (damage * (1.0 + bonus));
    }
}
