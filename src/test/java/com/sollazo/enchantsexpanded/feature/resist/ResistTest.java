package com.sollazo.enchantsexpanded.feature.resist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.feature.Fights;

import host.Launcher;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.item.ArmorItem;
import org.junit.jupiter.api.Test;

/** Job 5: a mob hits a player wearing a Resist helmet (chance 1.0). */
class ResistTest {
    @Test
    void damageFromAnEntityGivesResistanceIForFiveSecondsUnlessAlreadyResisting() throws Exception {
        Fights.boot("{\"resist\": {\"chance\": 1.0}}");
        ServerPlayer player = Launcher.player;
        player.setItemSlot(EquipmentSlot.HEAD, Fights.armour(ArmorItem.Type.HELMET, ModEnchantments.RESIST, 1));
        Slime mob = Fights.spawn(new Slime(Launcher.level), 1.5);

        assertTrue(mob.doHurtTarget(player));
        MobEffectInstance resistance = player.getEffect(MobEffects.DAMAGE_RESISTANCE);
        // Amplifier 0 is Resistance I; 100 ticks are 5 s.
        assertEquals(0, resistance.getAmplifier());
        assertEquals(100, resistance.getDuration());
        Launcher.tick(100);
        assertFalse(player.hasEffect(MobEffects.DAMAGE_RESISTANCE));

        // Damage without an entity (a fall) gives nothing; a running resistance is left as it is.
        float health = player.getHealth();
        // Lifted 8 blocks, the player falls back to the floor within the 30 ticks and takes fall
        // damage.
        player.setPos(player.getX(), 8.0, player.getZ());
        Launcher.tick(30);
        assertTrue(player.getHealth() < health);
        assertNull(player.getEffect(MobEffects.DAMAGE_RESISTANCE));
        // A 30-tick resistance is set just before the hit; with no tick in between, a duration
        // still at 30 shows the hit neither replaced nor extended it.
        player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 30, 0));
        assertTrue(mob.doHurtTarget(player));
        assertEquals(30, player.getEffect(MobEffects.DAMAGE_RESISTANCE).getDuration());
    }
}
