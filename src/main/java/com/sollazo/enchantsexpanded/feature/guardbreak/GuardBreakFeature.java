package com.sollazo.enchantsexpanded.feature.guardbreak;

import com.sollazo.enchantsexpanded.config.ModConfig;
import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.helpers.EnchantLevels;

import net.minecraft.world.item.ItemStack;

/**
 * 破防（{@link ModEnchantments#GUARD_BREAK}，斧专用）：
 * 斧拥有该附魔时，使被打目标盾牌冷却额外延长 extraSecondsPerLevel 秒×等级。
 */
public final class GuardBreakFeature {

    private GuardBreakFeature() {
    }

    /** If the weapon has guardBreak, extend {@code ticks}; else unchanged. */
    public static int shieldCooldown(int ticks, ItemStack axe) {
        int level = EnchantLevels.level(ModEnchantments.GUARD_BREAK, axe);
        if (level <= 0) return ticks;
        // Each level adds whole seconds at 20 ticks each. For example, level 2 at 1 second per
        // level adds 40 ticks.
        return ticks + level * ModConfig.get().guardBreak().extraSecondsPerLevel() * 20;
    }
}
