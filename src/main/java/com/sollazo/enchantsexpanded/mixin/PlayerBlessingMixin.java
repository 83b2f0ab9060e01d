/*
 * Grants absorption when a player's raised shield takes a hit. The used item must be a shield with
 * Blessing, and the per-player cooldown must have elapsed. The amplifier follows the enchantment
 * level, capped at the maximum level. The effect duration and the cooldown come from config in
 * seconds and are converted to ticks.
 */
package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.config.ModConfig;
import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.helpers.Cooldowns;
import com.sollazo.enchantsexpanded.helpers.EnchantLevels;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Blessing: when the shield in use takes a hit, grant absorption scaled by the enchantment level
 * and start a cooldown tracked via {@link Cooldowns}. Duration and cooldown come from
 * {@link ModConfig}.
 */
@Mixin(Player.class)
public abstract class PlayerBlessingMixin {

    /**
     * Key under which Cooldowns tracks this feature's cooldown for each player.
     */
    @Unique
    private static final String enchants_expanded$COOLDOWN_KEY = "blessing";

    @Inject(method = "hurtCurrentlyUsedShield", at = @At("HEAD"))
    private void enchants_expanded$blessing(float amount, CallbackInfo ci) {
        Player player = (Player) (Object) this;
        if (player.level().isClientSide()) {
            return;
        }
        // Hits landing while invulnerableTime is still above 10 ticks do not trigger Blessing.
        if (player.invulnerableTime > 10) {
            return;
        }
        ItemStack shield = player.getUseItem();
        int level = EnchantLevels.level(ModEnchantments.BLESSING, shield);
        // Both the enchantment and a real ShieldItem are required, since getUseItem returns
        // whatever item is currently being used.
        if (level <= 0 || !(shield.getItem() instanceof ShieldItem)) {
            return;
        }
        // While the cooldown runs, blocked hits grant nothing and do not restart it.
        if (!Cooldowns.isReady(player, enchants_expanded$COOLDOWN_KEY)) {
            return;
        }
        ModConfig.Blessing cfg = ModConfig.get().blessing();
        // Clamps over-levelled items; if the maximum level were 3, level 5 would give amplifier 3
        // - 1 = 2.
        int effectiveLevel = Math.min(level, ModEnchantments.BLESSING.getMaxLevel());
        int amplifier = effectiveLevel - 1;
        // Seconds times 20 gives ticks; for example, 10 seconds of absorption becomes 200 ticks.
        player.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, cfg.durationSeconds() * 20, amplifier));
        // The cooldown starts only after the effect is granted, so a hit that was skipped above
        // never starts one.
        Cooldowns.start(player, enchants_expanded$COOLDOWN_KEY, cfg.cooldownSeconds() * 20);
    }
}
