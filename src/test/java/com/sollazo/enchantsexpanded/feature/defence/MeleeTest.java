package com.sollazo.enchantsexpanded.feature.defence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;

import host.Launcher;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The player's melee attack: Crit (job 24, chance 1.0 per level here) and Shatter (job 26). */
class MeleeTest {
    @BeforeAll
    static void start() throws Exception {
        Arena.boot("{\"crit\": {\"chancePerLevel\": 1.0}}");
    }

    @Test
    void aFullyChargedCritSwordHitMultipliesTheBaseDamageButNotTheEnchantmentBonus() {
        float base = holdCritSword();
        // Only the attribute damage is multiplied. With a base of 6 the hit would do 6 × 1.5 + 1.5
        // = 10.5, with the Sharpness II bonus added after the multiplication.
        assertEquals(base * 1.5F + 1.5F, hitSlime(), 1.0E-4F);
        // The test level records played sounds and particles, and both are searched by name.
        assertTrue(Launcher.level.sounds.stream().anyMatch(s -> s.toString().contains("entity.player.attack.crit")));
        assertTrue(Launcher.level.particles.stream().anyMatch(p -> p.toString().contains("crit")));
    }

    @Test
    void critNeverStacksOnAJumpCritAndNeedsANearFullCharge() {
        ServerPlayer player = Launcher.player;
        float base = holdCritSword();
        // One tick with jumping on lifts the player. Ticking until fallDistance is positive puts
        // the hit in the falling part of the jump, where vanilla already crits.
        player.setJumping(true);
        Launcher.tick(1);
        player.setJumping(false);
        while (player.fallDistance <= 0.0F) Launcher.tick(1);
        assertEquals(base * 1.5F + 1.5F, hitSlime(), 1.0E-4F); // the vanilla crit alone

        while (!player.onGround()) Launcher.tick(1);
        // After landing, the charge spent on the previous hit has not recovered, so strength is at
        // most 0.9, too low for Crit.
        float strength = player.getAttackStrengthScale(0.5F);
        assertTrue(strength <= 0.9F);
        // This is the vanilla charge scaling with no crit factor: base × (0.2 + s² × 0.8) plus the
        // enchantment bonus × s. For example, s = 0.5 gives base × 0.4 + 0.75.
        assertEquals(base * (0.2F + strength * strength * 0.8F) + 1.5F * strength, hitSlime(), 1.0E-4F);
    }

    @Test
    void aShatterAxeHitWearsTheVictimsArmourTwiceAsFastAtLevelTwo() {
        ServerPlayer player = Launcher.player;
        // Puts a Shatter II axe in hand; twenty ticks give it a full charge.
        player.setItemSlot(EquipmentSlot.MAINHAND, Arena.stack(Arena.AXE, ModEnchantments.SHATTER, 2));
        Launcher.tick(20);
        ServerPlayer victim = Arena.playerAt(2.0, ItemStack.EMPTY);
        ItemStack chestplate = new ItemStack(new ArmorItem(ArmorMaterials.LEATHER, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
        ItemStack boots = new ItemStack(new ArmorItem(ArmorMaterials.LEATHER, ArmorItem.Type.BOOTS, new Item.Properties()));
        victim.setItemSlot(EquipmentSlot.CHEST, chestplate);
        victim.setItemSlot(EquipmentSlot.FEET, boots);
        // 9 is the player's base of 1 plus the iron axe's 8, and it is this value that Shatter
        // doubles.
        assertEquals(9.0, player.getAttributeValue(Attributes.ATTACK_DAMAGE));
        player.attack(victim);
        // Vanilla wears each piece by 9 / 4 → 2; Shatter II doubles the 9 first: 18 / 4 → 4.
        assertEquals(4, chestplate.getDamageValue());
        assertEquals(4, boots.getDamageValue());
    }

    /** Crit I and Sharpness II (+1.5) on an iron sword, held until fully charged; returns the attack damage. */
    private static float holdCritSword() {
        ItemStack sword = Arena.stack(Arena.SWORD, ModEnchantments.CRIT, 1);
        sword.enchant(Enchantments.SHARPNESS, 2);
        Launcher.player.setItemSlot(EquipmentSlot.MAINHAND, sword);
        // Twenty ticks leave the attack charge full before the damage is read.
        Launcher.tick(20);
        return (float) Launcher.player.getAttributeValue(Attributes.ATTACK_DAMAGE);
    }

    private static float hitSlime() {
        // A fresh slime two blocks ahead for each hit, so earlier damage and hurt time don't carry
        // over.
        Slime slime = Arena.slimeAt(2.0, ItemStack.EMPTY);
        float before = slime.getHealth();
        Launcher.player.attack(slime);
        // The damage dealt is measured as the health the slime lost.
        return before - slime.getHealth();
    }
}
