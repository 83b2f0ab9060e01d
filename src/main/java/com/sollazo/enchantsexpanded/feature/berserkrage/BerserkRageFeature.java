/*
 * Grants speed and strength to players holding an axe with Berserk Rage, stronger as their health
 * drops. A server end-of-tick listener checks every tenth tick. It compares health plus absorption
 * against the configured thresholds and then calls give, which reapplies short ambient effects.
 * Buffs are refreshed while the player qualifies and run out within 40 ticks once they stop
 * qualifying.
 */
package com.sollazo.enchantsexpanded.feature.berserkrage;

import com.sollazo.enchantsexpanded.config.ModConfig;
import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.helpers.EnchantLevels;
import com.sollazo.enchantsexpanded.platform.event.ServerEvents;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.AxeItem;

public final class BerserkRageFeature {

    /**
     * Checks run every 10 ticks while each grant lasts 40, so a qualifying player is refreshed
     * long before the effect runs out.
     */
    private static final int CHECK_INTERVAL_TICKS = 10;
    private static final int EFFECT_TICKS = 40;

    private BerserkRageFeature() {}

    public static void register() {
        ServerEvents.TICK_END.register(BerserkRageFeature::tick);
    }

    private static void tick(MinecraftServer server) {
        if (server.getTickCount() % CHECK_INTERVAL_TICKS != 0) {
            return;
        }
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (!(player.getMainHandItem().getItem() instanceof AxeItem)) {
                continue;
            }
            if (EnchantLevels.level(ModEnchantments.BERSERK_RAGE, player.getMainHandItem()) <= 0) {
                continue;
            }

            var config = ModConfig.get().berserkRage();
            // Absorption counts toward health, so the ratio can exceed 1; for example, 6 health
            // plus 4 absorption over 20 max gives 0.5.
            double ratio = (double) (player.getHealth() + player.getAbsorptionAmount()) / player.getMaxHealth();

            // Tiers are tested from tier 3 down and the first match wins; with tier3 at 0.25, a
            // ratio of 0.2 gives amplifier 1 (Speed II and Strength II).
            if (ratio <= config.tier3Threshold()) {
                give(player, MobEffects.MOVEMENT_SPEED, 1);
                give(player, MobEffects.DAMAGE_BOOST, 1);
            } else if (ratio <= config.tier2Threshold()) {
                give(player, MobEffects.MOVEMENT_SPEED, 1);
                give(player, MobEffects.DAMAGE_BOOST, 0);
            } else if (ratio <= config.speedIThreshold()) {
                give(player, MobEffects.MOVEMENT_SPEED, 0);
            }
        }
    }

    /**
     * Leaves an existing effect of equal or higher amplifier alone. The exception is an ambient
     * instance, like those made here, with 20 or fewer ticks left, which is replaced. A
     * non-ambient potion at that level is never overwritten, and this feature's own buffs refresh
     * near expiry.
     */
    private static void give(ServerPlayer player, MobEffect effect, int amplifier) {
        MobEffectInstance current = player.getEffect(effect);
        if (current != null && current.getAmplifier() >= amplifier
                && (!current.isAmbient() || current.getDuration() > 20)) {
            return;
        }
        // Arguments are ambient true, particles hidden and icon shown; the ambient flag is what
        // the refresh check above tests.
        player.addEffect(new MobEffectInstance(effect, EFFECT_TICKS, amplifier, true, false, true));
    }

}
