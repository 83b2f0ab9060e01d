// Stand-in for Minecraft 1.20.4's Enchantments: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.enchantment.Enchantment.Rarity;

import static net.minecraft.world.entity.EquipmentSlot.CHEST;
import static net.minecraft.world.entity.EquipmentSlot.FEET;
import static net.minecraft.world.entity.EquipmentSlot.HEAD;
import static net.minecraft.world.entity.EquipmentSlot.LEGS;
import static net.minecraft.world.entity.EquipmentSlot.MAINHAND;

/** Vanilla enchantments the mod names, plus Sharpness (the plain source of EnchantmentHelper.getDamageBonus) and Fortune (Forge's break XP). */
public class Enchantments {
    /**
     * Unlike Minecraft's Thorns, which accepts any armour, only chestplates qualify here.
     */
    public static final Enchantment THORNS = register("thorns", Rarity.VERY_RARE, EnchantmentCategory.ARMOR_CHEST, 3, false, HEAD, CHEST, LEGS, FEET);
    public static final Enchantment FROST_WALKER = register("frost_walker", Rarity.RARE, EnchantmentCategory.ARMOR_FEET, 2, true, FEET);
    /**
     * Unlike Minecraft's Sharpness, axes don't qualify here.
     */
    public static final Enchantment SHARPNESS = register("sharpness", new Enchantment(Rarity.COMMON, EnchantmentCategory.WEAPON, new EquipmentSlot[]{MAINHAND}) {
        public int getMaxLevel() { return 5; }

        public float getDamageBonus(int level, MobType type) { return 1.0F + Math.max(0, level - 1) * 0.5F; }
    });
    public static final Enchantment FIRE_ASPECT = register("fire_aspect", Rarity.RARE, EnchantmentCategory.WEAPON, 2, false, MAINHAND);
    public static final Enchantment SWEEPING_EDGE = register("sweeping", Rarity.RARE, EnchantmentCategory.WEAPON, 3, false, MAINHAND);
    public static final Enchantment BLOCK_FORTUNE = register("fortune", Rarity.RARE, EnchantmentCategory.DIGGER, 3, false, MAINHAND);
    public static final Enchantment SILK_TOUCH = register("silk_touch", Rarity.VERY_RARE, EnchantmentCategory.DIGGER, 1, false, MAINHAND);
    public static final Enchantment LOYALTY = register("loyalty", Rarity.UNCOMMON, EnchantmentCategory.TRIDENT, 3, false, MAINHAND);
    public static final Enchantment RIPTIDE = register("riptide", Rarity.RARE, EnchantmentCategory.TRIDENT, 3, false, MAINHAND);
    public static final Enchantment CHANNELING = register("channeling", Rarity.VERY_RARE, EnchantmentCategory.TRIDENT, 1, false, MAINHAND);
    public static final Enchantment MULTISHOT = register("multishot", Rarity.RARE, EnchantmentCategory.CROSSBOW, 1, false, MAINHAND);
    public static final Enchantment PIERCING = register("piercing", Rarity.COMMON, EnchantmentCategory.CROSSBOW, 4, false, MAINHAND);

    /**
     * Each enchantment built here keeps the base cost window and clashes only with itself, unlike
     * Minecraft's per-enchantment costs and exclusions such as Silk Touch with Fortune or Riptide
     * with Loyalty.
     */
    private static Enchantment register(String id, Rarity rarity, EnchantmentCategory category, int maxLevel,
                                        boolean treasure, EquipmentSlot... slots) {
        return register(id, new Enchantment(rarity, category, slots) {
            public int getMaxLevel() { return maxLevel; }

            public boolean isTreasureOnly() { return treasure; }
        });
    }

    private static Enchantment register(String id, Enchantment enchantment) {
        return Registry.register(BuiltInRegistries.ENCHANTMENT, new ResourceLocation("minecraft", id), enchantment);
    }
}
