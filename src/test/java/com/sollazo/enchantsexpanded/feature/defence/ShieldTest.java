/*
 * Boots the arena without a config file and hits the shared player, who holds a shield raised
 * through Arena.raiseShield, with second players and slimes. Hurt-invulnerability time, ticks and
 * cooldown lengths are counted exactly. raiseShield itself spends five ticks, and
 * Arena.cooldownTicks ticks until the shield's item cooldown ends and reports how long that took.
 * All tests share one player, so each raises its own shield and runs a cooldown to its end before
 * the next step.
 */
package com.sollazo.enchantsexpanded.feature.defence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;

import host.Launcher;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A raised shield takes hits: Blessing (job 10) and Guard Break (job 25). */
class ShieldTest {
    @BeforeAll
    static void start() throws Exception {
        Arena.boot(null);
    }

    @Test
    void blessingGrantsAbsorptionOnABlockedHitOutsideTheHurtCooldownThenWaits90Seconds() {
        ServerPlayer player = Launcher.player;
        ServerPlayer attacker = Arena.playerAt(2.0, ItemStack.EMPTY);
        attacker.attack(player); // unblocked: 20 ticks of hurt invulnerability
        Arena.raiseShield(Arena.stack(Arena.SHIELD, ModEnchantments.BLESSING, 2));
        attacker.attack(player); // blocked with 15 ticks left
        // With 15 ticks of invulnerability left the blocked hit grants nothing.
        assertFalse(player.hasEffect(MobEffects.ABSORPTION));
        Launcher.tick(5);
        attacker.attack(player); // blocked with 10 ticks left
        // With 10 ticks left the blocked hit counts, and Blessing grants Absorption.
        MobEffectInstance absorption = player.getEffect(MobEffects.ABSORPTION);
        // Level II gives amplifier 1 for 400 ticks, worth 8 absorption points.
        assertEquals(1, absorption.getAmplifier());
        assertEquals(400, absorption.getDuration());
        assertEquals(8.0F, player.getAbsorptionAmount());

        // With the effect removed, only Blessing's cooldown can stop a second grant.
        player.removeEffect(MobEffects.ABSORPTION);
        // 1790 ticks after the grant is 10 short of 90 s (1800 ticks), so the next hit gives
        // nothing. Ten more ticks and the following hit grants it again.
        Launcher.tick(1790);
        attacker.attack(player);
        assertFalse(player.hasEffect(MobEffects.ABSORPTION));
        Launcher.tick(10);
        attacker.attack(player);
        assertTrue(player.hasEffect(MobEffects.ABSORPTION));
    }

    @Test
    void aPlayersGuardBreakAxeAddsTwoSecondsPerLevelToTheShieldCooldown() {
        ServerPlayer player = Launcher.player;
        ItemStack shield = new ItemStack(Arena.SHIELD);
        Arena.raiseShield(shield);
        // The attacker is a second player holding a Guard Break II axe, and the hit disables the
        // raised shield.
        Arena.playerAt(2.0, Arena.stack(Arena.AXE, ModEnchantments.GUARD_BREAK, 2)).attack(player);
        assertFalse(player.isUsingItem());
        Arena.raiseShield(shield); // on cooldown, it isn't raised
        assertFalse(player.isUsingItem());
        // Vanilla's 100 ticks plus 40 per level (80 at level II), minus the 5 ticks raiseShield
        // already spent while the shield was on cooldown.
        assertEquals(100 + 80 - 5, Arena.cooldownTicks(player, Arena.SHIELD));

        Arena.raiseShield(shield);
        Arena.playerAt(2.0, new ItemStack(Arena.AXE)).attack(player);
        // A plain axe gives only the 100 ticks. No tick passed between the hit and the count, so
        // nothing is subtracted.
        assertEquals(100, Arena.cooldownTicks(player, Arena.SHIELD));

        // Without an axe nothing disables the shield, Guard Break or not.
        Arena.raiseShield(shield);
        Arena.playerAt(2.0, Arena.stack(Arena.SWORD, ModEnchantments.GUARD_BREAK, 2)).attack(player);
        // After the sword hit the shield is still blocking and has no cooldown.
        assertTrue(player.isBlocking());
        assertFalse(player.getCooldowns().isOnCooldown(Arena.SHIELD));
    }

    @Test
    void aMobsGuardBreakAxeLengthensTheShieldCooldownBlockedOrNot() {
        ServerPlayer player = Launcher.player;
        ItemStack shield = new ItemStack(Arena.SHIELD);
        Arena.raiseShield(shield);
        Arena.slimeAt(2.0, Arena.stack(Arena.AXE, ModEnchantments.GUARD_BREAK, 1)).doHurtTarget(player);
        // 100 + 40 ticks for one level, counted straight after the hit.
        assertEquals(100 + 40, Arena.cooldownTicks(player, Arena.SHIELD));

        // Hit from behind, the raised shield doesn't block; the mob's axe disables it with a 25 % chance.
        Arena.raiseShield(shield);
        Slime behind = Arena.slimeAt(-2.0, Arena.stack(Arena.AXE, ModEnchantments.GUARD_BREAK, 1));
        // Up to 200 hits from behind, until the 25 % chance lands. Between hits health is refilled
        // and 10 ticks pass, so hurt invulnerability does not cause a hit to be ignored.
        for (int i = 0; i < 200 && !player.getCooldowns().isOnCooldown(Arena.SHIELD); i++) {
            player.setHealth(player.getMaxHealth());
            Launcher.tick(10);
            // doHurtTarget returns true, so every hit from behind lands without being blocked.
            assertTrue(behind.doHurtTarget(player));
        }
        // Once the shield is disabled from behind, the cooldown is the same 140 ticks.
        assertEquals(100 + 40, Arena.cooldownTicks(player, Arena.SHIELD));
    }
}
