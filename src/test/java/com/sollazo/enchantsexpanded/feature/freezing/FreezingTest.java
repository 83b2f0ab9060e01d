/*
 * Runs one melee sequence with a Freezing sword against a 200-health Slime in a single world, so
 * each step's tick count adds to the ones before it. The first hit should leave Slowness III for
 * 40 ticks, 80 frozen ticks and a lowered speed. Once the slowness ends, a second hit should do
 * nothing while the target is immune. After ten seconds in all, a hit slows again. A second slime
 * in a leather helmet is slowed but gets no frozen ticks.
 */
package com.sollazo.enchantsexpanded.feature.freezing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.feature.Fights;

import host.Launcher;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

/** Job 12: a melee hit with a Freezing sword. */
class FreezingTest {
    @Test
    void slownessIIIForTwoSecondsAndEightyFrozenTicksThenTenSecondsOfImmunity() throws Exception {
        Fights.boot("{}");
        Launcher.player.setItemSlot(EquipmentSlot.MAINHAND, Fights.sword(ModEnchantments.FREEZING, 1));
        Slime mob = Fights.spawn(new Slime(Launcher.level), 1.5);
        // The raised health lets every hit in the sequence land without killing the slime.
        mob.getAttribute(Attributes.MAX_HEALTH).setBaseValue(200.0);
        mob.setHealth(200.0F);

        Launcher.player.attack(mob);
        MobEffectInstance slowness = mob.getEffect(MobEffects.MOVEMENT_SLOWDOWN);
        // Amplifier 2 is level III.
        assertEquals(2, slowness.getAmplifier());
        assertEquals(40, slowness.getDuration());
        assertEquals(80, mob.getTicksFrozen());
        // Slowness takes 15% of speed per level, so level III removes 45%: 0.25 × 0.55 = 0.1375.
        assertEquals(0.25 * (1.0 - 0.45), mob.getAttributeValue(Attributes.MOVEMENT_SPEED), 1.0E-9);

        // Forty ticks are exactly the 2 s of slowness, so the effect and its speed modifier are
        // both gone after this.
        Launcher.tick(40);
        assertFalse(mob.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
        assertEquals(0.25, mob.getAttributeValue(Attributes.MOVEMENT_SPEED), 1.0E-9);
        // This hit comes 40 ticks after the first, inside the immunity window, so it adds neither
        // slowness nor frost; by now the 80 frozen ticks have fallen to 0.
        Launcher.player.attack(mob);
        assertFalse(mob.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
        assertEquals(0, mob.getTicksFrozen());

        // 40 + 160 = 200 ticks, the full 10 s since the first hit, so the next hit applies the
        // effect again.
        Launcher.tick(160);
        Launcher.player.attack(mob);
        assertEquals(40, mob.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getDuration());

        // A target in leather armour is slowed but doesn't freeze.
        Slime leather = Fights.spawn(new Slime(Launcher.level), 1.5);
        leather.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.LEATHER_HELMET));
        // Gives the fresh target a short wait before it is attacked.
        Launcher.tick(20);
        Launcher.player.attack(leather);
        assertTrue(leather.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
        assertEquals(0, leather.getTicksFrozen());
    }
}
