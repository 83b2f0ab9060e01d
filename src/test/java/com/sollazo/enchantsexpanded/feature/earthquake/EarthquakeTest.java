package com.sollazo.enchantsexpanded.feature.earthquake;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.feature.Fights;

import host.Launcher;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.monster.Slime;
import org.junit.jupiter.api.Test;

/** Job 15: melee hits with an Earthquake axe launch the target at tick end. */
class EarthquakeTest {
    @Test
    void launchesMobsThreeBlocksPlayersOneAndAHalfLessKnockbackResistanceWithAnEightSecondCooldown() throws Exception {
        Fights.boot("{}");
        Launcher.player.setItemSlot(EquipmentSlot.MAINHAND, Fights.axe(ModEnchantments.EARTHQUAKE, 1));
        Horse horse = Fights.spawn(new Horse(Launcher.level), 1.5);
        Horse next = Fights.spawn(new Horse(Launcher.level), -1.5);
        Launcher.tick(20);

        Launcher.player.attack(horse);
        assertEquals(3.0, rise(horse), 0.01);
        // The player's axe is on cooldown: the knockback alone lifts the next one.
        Launcher.player.attack(next);
        assertTrue(rise(next) < 1.0);

        Slime slime = Fights.spawn(new Slime(Launcher.level), 3.5);
        slime.setItemSlot(EquipmentSlot.MAINHAND, Fights.axe(ModEnchantments.EARTHQUAKE, 1));
        assertTrue(slime.doHurtTarget(Launcher.player));
        assertEquals(1.5, rise(Launcher.player), 0.01);

        Launcher.tick(8 * 20);
        next.getAttribute(Attributes.KNOCKBACK_RESISTANCE).setBaseValue(0.5);
        assertTrue(slime.doHurtTarget(next));
        assertEquals(1.5, rise(next), 0.01);
    }

    /** Ticks until the target (launched at the first tick's end) comes down; how far it rose after that tick. */
    private static double rise(LivingEntity target) {
        Launcher.tick(1);
        double start = target.getY();
        double top = start;
        for (int i = 0; i < 60; i++) {
            Launcher.tick(1);
            top = Math.max(top, target.getY());
        }
        return top - start;
    }
}
