/*
 * Boots once with Reflection's chance at 1.0, so every qualifying hit reflects, and dresses the
 * player in a level 3 Reflection chestplate. Mobs hit the player directly through doHurtTarget.
 * Both tests share the world and the wearer's cooldown. The pet test first ticks 60 s, so any
 * cooldown left by the other test has run out whichever one runs first.
 */
package com.sollazo.enchantsexpanded.feature.reflection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.feature.Fights;

import host.Launcher;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.item.ArmorItem;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 4: a mob hits a player wearing a Reflection chestplate (chance 1.0). */
class ReflectionTest {
    @BeforeAll
    static void start() throws Exception {
        Fights.boot("{\"reflection\": {\"chance\": 1.0}}");
        Launcher.player.setItemSlot(EquipmentSlot.CHEST, Fights.armour(ArmorItem.Type.CHESTPLATE, ModEnchantments.REFLECTION, 3));
        Launcher.tick(1);
    }

    @Test
    void theAttackerTakesFortyPercentOfTheDamageTakenAsThornsThenTheCooldownRuns() {
        ServerPlayer player = Launcher.player;
        // The wait lets the hurt invulnerability from any earlier hit run out, so this hit lands
        // in full.
        Launcher.tick(20);
        Slime mob = Fights.spawn(new Slime(Launcher.level), 1.5);
        float health = player.getHealth();
        assertTrue(mob.doHurtTarget(player));
        float taken = health - player.getHealth();
        assertTrue(taken > 0.0F && taken < 2.0F, "armour took its part of the 2 damage: " + taken);
        // The slime starts at 20 health and takes 40% of what got past the armour. Example: 1.5
        // taken leaves 20 − 0.6 = 19.4.
        assertEquals(20.0F - taken * 0.4F, mob.getHealth(), 1.0E-4F);
        assertTrue(mob.getLastDamageSource().is(DamageTypes.THORNS));

        // 60 s cooldown: a hit a second later reflects nothing.
        Launcher.tick(20);
        float mobHealth = mob.getHealth();
        health = player.getHealth();
        assertTrue(mob.doHurtTarget(player));
        assertTrue(player.getHealth() < health);
        // The slime's health is unchanged, so nothing was reflected.
        assertEquals(mobHealth, mob.getHealth());
    }

    @Test
    void theWearersOwnPetIsNeverHurt() {
        // 1200 ticks is the full 60 s cooldown, so only ownership can stop the reflection here.
        Launcher.tick(60 * 20);
        Horse pet = Fights.spawn(new Horse(Launcher.level), -1.5);
        pet.setOwnerUUID(Launcher.player.getUUID());
        float health = Launcher.player.getHealth();
        assertTrue(pet.doHurtTarget(Launcher.player));
        assertTrue(Launcher.player.getHealth() < health);
        // The pet's health is still its full 20.
        assertEquals(20.0F, pet.getHealth());
    }
}
