/*
 * Boots the arena without a config file and puts enchanted leather armour on the shared player to
 * check two enchantments. The Clarity test checks that putting on a helmet removes listed effects
 * and refuses new ones. The Aegis test counts ticks after a slime hit to see when a chestplate's
 * absorption refills. It also checks that a larger absorption from a potion effect is not pulled
 * down to Aegis's level.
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
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Worn armour through the equipment-change and item-attribute hooks: Clarity (job 21) and Aegis (job 22). */
class ArmourTest {
    @BeforeAll
    static void start() throws Exception {
        Arena.boot(null);
    }

    @Test
    void aClarityHelmetClearsAndThenRefusesBlindnessDarknessNauseaAndSlowness() {
        ServerPlayer player = Launcher.player;
        // Blindness and Slowness are on the list Clarity clears. Speed is not, and shows that
        // other effects are left alone.
        player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 600));
        player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 600));
        player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 600));
        player.setItemSlot(EquipmentSlot.HEAD, Arena.stack(armour(ArmorItem.Type.HELMET), ModEnchantments.CLARITY, 1));
        // One tick lets the equipment change take effect before checking.
        Launcher.tick(1);
        assertFalse(player.hasEffect(MobEffects.BLINDNESS));
        assertFalse(player.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
        assertTrue(player.hasEffect(MobEffects.MOVEMENT_SPEED));

        // Darkness is refused through the plain addEffect and Confusion through the overload that
        // takes a source entity; both calls return false.
        assertFalse(player.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 600)));
        assertFalse(player.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 600), Arena.playerAt(2.0, ItemStack.EMPTY)));
        assertFalse(player.hasEffect(MobEffects.DARKNESS) || player.hasEffect(MobEffects.CONFUSION));
        // Strength is still accepted, so only the listed effects are refused.
        assertTrue(player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 600)));
    }

    @Test
    void anAegisChestplateRaisesMaxAbsorptionAndRefillsItOnlyAfter15SecondsOutOfCombat() {
        ServerPlayer player = Launcher.player;
        player.setItemSlot(EquipmentSlot.CHEST, Arena.stack(armour(ArmorItem.Type.CHESTPLATE), ModEnchantments.AEGIS, 2));
        Launcher.tick(10);
        // Aegis II raises maximum absorption to 8 and fills it within the ten ticks.
        assertEquals(8.0F, player.getMaxAbsorption());
        assertEquals(8.0F, player.getAbsorptionAmount());

        // The slime hit puts the player in combat and uses up part of the absorption.
        Arena.slimeAt(2.0, ItemStack.EMPTY).doHurtTarget(player);
        float left = player.getAbsorptionAmount();
        assertTrue(left < 8.0F);
        // Nothing has refilled 299 ticks after the hit, but it is full again by 310 ticks. So the
        // refill comes at the 15-second (300-tick) mark or within the ten ticks after it.
        Launcher.tick(299);
        assertEquals(left, player.getAbsorptionAmount());
        Launcher.tick(11);
        assertEquals(8.0F, player.getAbsorptionAmount());

        // Absorption from elsewhere above Aegis's target is kept.
        player.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 600, 3));
        Launcher.tick(20);
        // Absorption at amplifier 3 gives 16 points. That is above Aegis's target of 8, and the
        // amount is kept rather than cut to 8.
        assertEquals(16.0F, player.getAbsorptionAmount());
    }

    /**
     * Builds leather armour of the given type, fresh on each call.
     */
    private static Item armour(ArmorItem.Type type) {
        return new ArmorItem(ArmorMaterials.LEATHER, type, new Item.Properties());
    }
}
