/*
 * Checks that melee hits with an Omnivamp sword heal the attacker by a share of the damage dealt.
 * The share starts at 6%, reaches 12% once hits have been kept up for three seconds, and falls
 * back to 6% after more than five quiet seconds. hit() measures each share as health gained over
 * health taken from the target.
 */
package com.sollazo.enchantsexpanded.feature.omnivamp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.feature.Fights;

import host.Launcher;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Slime;
import org.junit.jupiter.api.Test;

/** Job 11: melee hits with an Omnivamp sword heal the attacker. */
class OmnivampTest {
    @Test
    void healsSixPercentRampingToTwelveAfterThreeSecondsAndResetsAfterFiveQuietSeconds() throws Exception {
        Fights.boot("{}");
        Launcher.player.setItemSlot(EquipmentSlot.MAINHAND, Fights.sword(ModEnchantments.OMNIVAMP, 1));
        // Low health leaves room, so no heal is cut short by the player's maximum.
        Launcher.player.setHealth(5.0F);
        Slime mob = Fights.spawn(new Slime(Launcher.level), 1.5);
        mob.getAttribute(Attributes.MAX_HEALTH).setBaseValue(200.0);
        mob.setHealth(200.0F);
        // Hits are 20 ticks apart; the fourth comes 60 ticks, or 3 s, after the first, which is
        // when the ramp should reach 12%.
        Launcher.tick(20);

        assertEquals(0.06, hit(mob), 1.0E-4);
        Launcher.tick(20);
        hit(mob);
        Launcher.tick(20);
        hit(mob);
        Launcher.tick(20);
        assertEquals(0.12, hit(mob), 1.0E-4);
        // 101 ticks is just over 5 s without a hit, so the ramp resets.
        Launcher.tick(101);
        assertEquals(0.06, hit(mob), 1.0E-4);
    }

    /** Attacks and returns the health healed as a share of the damage dealt. */
    private static double hit(Slime mob) {
        float health = Launcher.player.getHealth();
        float mobHealth = mob.getHealth();
        Launcher.player.attack(mob);
        // Example: the player gains 0.3 health while the slime loses 5, giving 0.3 / 5 = 0.06.
        return (Launcher.player.getHealth() - health) / (mobHealth - mob.getHealth());
    }
}
