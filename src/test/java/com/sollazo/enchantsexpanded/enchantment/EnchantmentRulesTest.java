/*
 * Checks the enchantment rules with item instances built here: which item kinds each family
 * accepts, Vigor's levels and costs, which pairs exclude each other, and what the enchanting table
 * offers at power 31 with and without treasure. goesOn asserts canEnchant for every item in its
 * yes and no lists; offered collects the table's results into a map from enchantment to level.
 */
package com.sollazo.enchantsexpanded.enchantment;

import static com.sollazo.enchantsexpanded.enchantment.ModEnchantments.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Launcher;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.HorseArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.enchantment.Enchantments;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 2: which items take each family of the registered enchantments, their levels, costs, pairs and the table. */
class EnchantmentRulesTest {
    /**
     * Item instances made from their classes, so each check is on the item's kind.
     */
    private static final Item CHESTPLATE = new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.CHESTPLATE, new Item.Properties());
    private static final Item BOOTS = new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.BOOTS, new Item.Properties());
    private static final Item HORSE_ARMOR = new HorseArmorItem(5, "iron", new Item.Properties().stacksTo(1));
    private static final Item SHIELD = new ShieldItem(new Item.Properties().durability(336));
    private static final Item SWORD = new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties());
    private static final Item AXE = new AxeItem(Tiers.IRON, 6.0F, -3.1F, new Item.Properties());
    private static final Item PICKAXE = new PickaxeItem(Tiers.IRON, 1, -2.8F, new Item.Properties());
    private static final Item SHOVEL = new ShovelItem(Tiers.IRON, 1.5F, -3.0F, new Item.Properties());
    private static final Item BOW = new BowItem(new Item.Properties().durability(384));
    private static final Item CROSSBOW = new CrossbowItem(new Item.Properties().durability(465));
    private static final Item TRIDENT = new TridentItem(new Item.Properties().durability(250));

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("host.configDir", Files.createTempDirectory("config").toString());
        Launcher.boot();
    }

    private static void goesOn(Enchantment enchantment, List<Item> yes, List<Item> no) {
        // Wraps each item in a new stack, and the message names the enchantment and item that
        // failed.
        yes.forEach(item -> assertTrue(enchantment.canEnchant(new ItemStack(item)), enchantment + " on " + item));
        no.forEach(item -> assertFalse(enchantment.canEnchant(new ItemStack(item)), enchantment + " on " + item));
    }

    @Test
    void eachFamilyGoesOnlyOnItsItems() {
        // Vigor takes chestplates but neither boots nor horse armor, while Pet Protection takes
        // horse armor but not chestplates.
        goesOn(VIGOR, List.of(CHESTPLATE), List.of(BOOTS, HORSE_ARMOR));
        goesOn(PET_PROTECTION, List.of(HORSE_ARMOR), List.of(CHESTPLATE));
        goesOn(BLESSING, List.of(SHIELD), List.of(SWORD));
        // Freezing covers swords and axes; Berserk Rage only axes.
        goesOn(FREEZING, List.of(SWORD, AXE), List.of(PICKAXE, BOW));
        goesOn(BERSERK_RAGE, List.of(AXE), List.of(SWORD, PICKAXE));
        goesOn(VACUUM, List.of(PICKAXE, SHOVEL, AXE), List.of(BOW, SHIELD));
        goesOn(LONGSHOT, List.of(BOW, CROSSBOW), List.of(TRIDENT, SWORD));
    }

    @Test
    void levelsTreasureCostsAndExclusivePairs() {
        // Vigor has four levels and can come from the table; Execute is treasure only.
        assertEquals(4, VIGOR.getMaxLevel());
        assertFalse(VIGOR.isTreasureOnly());
        assertTrue(EXECUTE.isTreasureOnly());
        // At level 3 Vigor's cost band runs from 27 to 77.
        assertEquals(27, VIGOR.getMinCost(3));
        assertEquals(77, VIGOR.getMaxCost(3));
        for (Enchantment[] pair : new Enchantment[][] {{FREEZING, SHOCK}, {REFLECTION, Enchantments.THORNS},
                {SNOW_STEP, Enchantments.FROST_WALKER}, {FAST_SWEEP, Enchantments.SWEEPING_EDGE}}) {
            // Checked from both sides, since each enchantment answers for itself.
            assertFalse(pair[0].isCompatibleWith(pair[1]));
            assertFalse(pair[1].isCompatibleWith(pair[0]));
        }
        // Being exclusive with Shock does not keep Freezing from Fast Sweep.
        assertTrue(FREEZING.isCompatibleWith(FAST_SWEEP));
    }

    private static Map<Enchantment, Integer> offered(int power, Item item, boolean treasure) {
        Map<Enchantment, Integer> out = new HashMap<>();
        // A repeated enchantment keeps the level of its last result.
        for (EnchantmentInstance e : EnchantmentHelper.getAvailableEnchantmentResults(power, new ItemStack(item), treasure)) {
            out.put(e.enchantment, e.level);
        }
        return out;
    }

    @Test
    void theTableOffersAModEnchantmentOnlyWhereItsRuleAllows() {
        // At power 31 the table offers Vigor III on a chestplate.
        Map<Enchantment, Integer> chestplate = offered(31, CHESTPLATE, false);
        assertEquals(3, chestplate.get(VIGOR));
        assertNull(chestplate.get(PET_PROTECTION));
        assertEquals(3, offered(31, HORSE_ARMOR, false).get(PET_PROTECTION));
        Map<Enchantment, Integer> sword = offered(31, SWORD, false);
        assertNull(sword.get(BLESSING));
        // Blessing is kept off swords and Execute needs treasure, so neither appears here while
        // Sharpness still does.
        assertNull(sword.get(EXECUTE));
        assertTrue(sword.containsKey(Enchantments.SHARPNESS));
        // With treasure allowed, Execute shows up at level 1.
        assertEquals(1, offered(31, SWORD, true).get(EXECUTE));
    }
}
