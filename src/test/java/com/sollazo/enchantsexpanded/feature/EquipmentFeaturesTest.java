/*
 * Boots one server with an empty temporary config directory, then checks four gear enchantments.
 * Each test equips items on the shared player or on a horse, advances the world with
 * Launcher.tick, and reads position, attributes, health or effects. All tests work on the same
 * player, so each one sets the slot it depends on. It also resets the position, motion or health
 * it needs instead of relying on what an earlier test left behind.
 */
package com.sollazo.enchantsexpanded.feature;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;

import host.Launcher;

import java.nio.file.Files;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.HorseArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 7, 9, 14 and 16: Snow Step, Pet Protection, Fast Sweep and Berserk Rage on worn and held gear. */
class EquipmentFeaturesTest {
    /**
     * Set once in start and reused by every test, so equipment and effects carry over from one
     * test to the next.
     */
    private static ServerPlayer player;

    @BeforeAll
    static void start() throws Exception {
        // The config directory must be set before boot. It is freshly created and left empty, so
        // no enchants_expanded.json is present.
        System.setProperty("host.configDir", Files.createTempDirectory("config").toString());
        Launcher.boot();
        player = Launcher.player;
    }

    /**
     * Builds a one-item stack of the given item and applies the enchantment at the given level.
     */
    private static ItemStack enchanted(Item item, Enchantment enchantment, int level) {
        ItemStack stack = new ItemStack(item);
        stack.enchant(enchantment, level);
        return stack;
    }

    @Test
    void snowStepBootsWalkOnPowderSnow() {
        // The powder snow sits at y -1, directly under the player's feet, which are placed at y 0
        // in the middle of that block (30.5, 30.5).
        Launcher.level.setBlock(new BlockPos(30, -1, 30), Blocks.POWDER_SNOW.defaultBlockState(), 3);
        Item boots = new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.BOOTS, new Item.Properties());
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(boots));
        player.setPos(30.5, 0.0, 30.5);
        // With plain boots, eight ticks let the player fall into the powder snow, so y ends below
        // -1.
        Launcher.tick(8);
        assertTrue(player.getY() < -1.0, "sinks through: " + player.getY());
        player.setItemSlot(EquipmentSlot.FEET, enchanted(boots, ModEnchantments.SNOW_STEP, 1));
        player.setPos(30.5, 0.0, 30.5);
        // Clearing the motion left over from the first fall means the enchanted boots are judged
        // from a standing start.
        player.setDeltaMovement(0.0, 0.0, 0.0);
        Launcher.tick(3);
        // Exactly 0.0: the player stands on top of the powder snow and does not sink at all.
        assertEquals(0.0, player.getY());
        assertTrue(player.onGround());
    }

    @Test
    void petProtectionHorseArmorAddsHealthAndTakingItOffClampsIt() {
        Horse horse = new Horse(Launcher.level);
        Launcher.level.addFreshEntity(horse);
        Item armor = new HorseArmorItem(5, "iron", new Item.Properties().stacksTo(1));
        // Level III raises max health from the plain 20 to 26, six points more.
        horse.equipArmor(player, enchanted(armor, ModEnchantments.PET_PROTECTION, 3));
        assertEquals(26.0F, horse.getMaxHealth());
        // Health is filled to the raised maximum so that taking the armour off has to lower it.
        horse.setHealth(26.0F);

        // Emptying slot 401 removes the armour, as the drop in max health shows; set returns true
        // when the slot accepted the change.
        assertTrue(horse.getSlot(401).set(ItemStack.EMPTY));
        assertEquals(20.0F, horse.getMaxHealth());
        // Health of 26 is cut down to the new maximum of 20 instead of staying above it.
        assertEquals(20.0F, horse.getHealth());
    }

    @Test
    void fastSweepSwordRaisesAttackSpeedByFivePercentPerLevel() {
        Item sword = new SwordItem(Tiers.DIAMOND, 3, -2.4F, new Item.Properties());
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(sword));
        // One tick lets the main-hand attribute modifiers apply before they are read.
        Launcher.tick(1);
        double plain = player.getAttributeValue(Attributes.ATTACK_SPEED);
        // 1.6 is the player's attack speed with this sword: the player's base of 4.0 plus the
        // sword's -2.4.
        assertEquals(1.6, plain, 1.0E-6);
        player.setItemSlot(EquipmentSlot.MAINHAND, enchanted(sword, ModEnchantments.FAST_SWEEP, 3));
        Launcher.tick(1);
        // Fast Sweep III multiplies the plain value by 1 + 3 × 5 % = 1.15, so 1.6 becomes 1.84.
        assertEquals(plain * 1.15, player.getAttributeValue(Attributes.ATTACK_SPEED), 1.0E-9);
    }

    @Test
    void berserkRageAxeGivesSpeedAndStrengthByHealthLeft() {
        player.setItemSlot(EquipmentSlot.MAINHAND, enchanted(new AxeItem(Tiers.DIAMOND, 5.0F, -3.0F, new Item.Properties()),
                ModEnchantments.BERSERK_RAGE, 1));
        // At full health of 20 there are no effects. The ten ticks after each health change let
        // the feature react to the new value.
        player.setHealth(20.0F);
        Launcher.tick(10);
        assertNull(player.getEffect(MobEffects.MOVEMENT_SPEED));

        player.setHealth(9.0F);
        Launcher.tick(10);
        // At 9 health the player gets Speed I (amplifier 0) and no Strength yet.
        assertEquals(0, player.getEffect(MobEffects.MOVEMENT_SPEED).getAmplifier());
        assertNull(player.getEffect(MobEffects.DAMAGE_BOOST));

        player.setHealth(6.0F);
        Launcher.tick(10);
        assertEquals(1, player.getEffect(MobEffects.MOVEMENT_SPEED).getAmplifier());
        assertEquals(0, player.getEffect(MobEffects.DAMAGE_BOOST).getAmplifier());

        player.setHealth(4.0F);
        Launcher.tick(10);
        assertEquals(1, player.getEffect(MobEffects.MOVEMENT_SPEED).getAmplifier());
        // At 4 health Speed stays at II while Strength reaches II.
        assertEquals(1, player.getEffect(MobEffects.DAMAGE_BOOST).getAmplifier());
    }
}
