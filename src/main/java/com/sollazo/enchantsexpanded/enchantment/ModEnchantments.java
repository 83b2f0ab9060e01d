/*
 * Builds the mod's 28 enchantments as static fields, each with a rarity, vanilla category, slots,
 * max level, treasure flag and an item predicate that is the real gate for which items it fits.
 * register() first registers every field under the enchants_expanded namespace through reg, then
 * records incompatible pairs through exclusive. exclusive writes both directions only when both
 * sides are ModEnchantment; for a vanilla partner only the mod side stores it. The fields are
 * built at class initialisation, so they exist before register runs.
 */
package com.sollazo.enchantsexpanded.enchantment;

import com.sollazo.enchantsexpanded.platform.registry.Registration;

import java.util.function.Predicate;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.HorseArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.Enchantments;

/**
 * Registers all custom enchantments and their mutual incompatibilities.
 */
public final class ModEnchantments {

    /**
     * Short aliases so the field definitions below stay on fewer lines.
     */
    private static final Enchantment.Rarity COMMON = Enchantment.Rarity.COMMON;
    private static final Enchantment.Rarity UNCOMMON = Enchantment.Rarity.UNCOMMON;
    private static final Enchantment.Rarity RARE = Enchantment.Rarity.RARE;
    private static final Enchantment.Rarity VERY_RARE = Enchantment.Rarity.VERY_RARE;

    /**
     * Empty slot list, used only by PET_PROTECTION, whose target is horse armor rather than a
     * player equipment slot.
     */
    private static final EquipmentSlot[] NO_SLOTS = {};
    private static final EquipmentSlot[] MAIN_HAND = {EquipmentSlot.MAINHAND};
    /**
     * For items that can be used from either hand: shields, bows, crossbows and tridents.
     */
    private static final EquipmentSlot[] HANDS = {EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND};

    // ── Armor ──
    public static final ModEnchantment VIGOR = new ModEnchantment(
            RARE, EnchantmentCategory.ARMOR_CHEST, new EquipmentSlot[]{EquipmentSlot.CHEST},
            4, false, armor(EquipmentSlot.CHEST));
    /**
     * Marked incompatible with vanilla Thorns in register.
     */
    public static final ModEnchantment REFLECTION = new ModEnchantment(
            UNCOMMON, EnchantmentCategory.ARMOR_CHEST, new EquipmentSlot[]{EquipmentSlot.CHEST},
            3, false, armor(EquipmentSlot.CHEST));
    /**
     * RESIST, LOCATE and CLARITY share identical settings: single-level uncommon helmet
     * enchantments.
     */
    public static final ModEnchantment RESIST = new ModEnchantment(
            UNCOMMON, EnchantmentCategory.ARMOR_HEAD, new EquipmentSlot[]{EquipmentSlot.HEAD},
            1, false, armor(EquipmentSlot.HEAD));
    public static final ModEnchantment LOCATE = new ModEnchantment(
            UNCOMMON, EnchantmentCategory.ARMOR_HEAD, new EquipmentSlot[]{EquipmentSlot.HEAD},
            1, false, armor(EquipmentSlot.HEAD));
    /**
     * Incompatible with Frost Walker.
     */
    public static final ModEnchantment SNOW_STEP = new ModEnchantment(
            COMMON, EnchantmentCategory.ARMOR_FEET, new EquipmentSlot[]{EquipmentSlot.FEET},
            1, false, armor(EquipmentSlot.FEET));
    /**
     * Rare and single-level; via the ModEnchantment cost curve its minimum cost at level 1 is 15.
     */
    public static final ModEnchantment DOUBLE_JUMP = new ModEnchantment(
            RARE, EnchantmentCategory.ARMOR_FEET, new EquipmentSlot[]{EquipmentSlot.FEET},
            1, false, armor(EquipmentSlot.FEET));
    public static final ModEnchantment CLARITY = new ModEnchantment(
            UNCOMMON, EnchantmentCategory.ARMOR_HEAD, new EquipmentSlot[]{EquipmentSlot.HEAD},
            1, false, armor(EquipmentSlot.HEAD));
    /**
     * Two levels on chestplates, and excluded from combining with VIGOR, the other chest
     * enchantment that goes above level 2.
     */
    public static final ModEnchantment AEGIS = new ModEnchantment(
            RARE, EnchantmentCategory.ARMOR_CHEST, new EquipmentSlot[]{EquipmentSlot.CHEST},
            2, false, armor(EquipmentSlot.CHEST));
    /**
     * The ARMOR category is broader, but canEnchant and canApplyAtEnchantingTable consult only the
     * predicate, so only HorseArmorItem qualifies.
     */
    public static final ModEnchantment PET_PROTECTION = new ModEnchantment(
            COMMON, EnchantmentCategory.ARMOR, NO_SLOTS, 3, false,
            item -> item instanceof HorseArmorItem);
    /** Shield items (main/off hand). */
    public static final ModEnchantment BLESSING = new ModEnchantment(
            UNCOMMON, EnchantmentCategory.BREAKABLE, HANDS, 2, false,
            item -> item instanceof ShieldItem);

    // ── Weapons ──
    public static final ModEnchantment OMNIVAMP = new ModEnchantment(
            VERY_RARE, EnchantmentCategory.WEAPON, MAIN_HAND, 1, true,
            item -> item instanceof SwordItem || item instanceof AxeItem);
    /**
     * FREEZING is excluded from SHOCK, EARTHQUAKE and Fire Aspect.
     */
    public static final ModEnchantment FREEZING = new ModEnchantment(
            UNCOMMON, EnchantmentCategory.WEAPON, MAIN_HAND, 1, false,
            item -> item instanceof SwordItem || item instanceof AxeItem);
    /**
     * Rare, so its level-1 cost window is 15 to 65 from the shared curve.
     */
    public static final ModEnchantment SHOCK = new ModEnchantment(
            RARE, EnchantmentCategory.WEAPON, MAIN_HAND, 1, false,
            item -> item instanceof SwordItem || item instanceof AxeItem);
    /**
     * Swords only, three levels; excluded from Sweeping Edge. Common costs run 1, 11 and 21
     * minimum for levels 1 to 3.
     */
    public static final ModEnchantment FAST_SWEEP = new ModEnchantment(
            COMMON, EnchantmentCategory.WEAPON, MAIN_HAND, 3, false,
            item -> item instanceof SwordItem);
    /**
     * Treasure-only, so isTreasureOnly keeps it out of the normal enchanting-table rolls.
     */
    public static final ModEnchantment EXECUTE = new ModEnchantment(
            VERY_RARE, EnchantmentCategory.WEAPON, MAIN_HAND, 1, true,
            item -> item instanceof SwordItem || item instanceof AxeItem);
    /**
     * Sword-only despite the WEAPON category, which the predicate narrows.
     */
    public static final ModEnchantment CRIT = new ModEnchantment(
            UNCOMMON, EnchantmentCategory.WEAPON, MAIN_HAND, 3, false,
            item -> item instanceof SwordItem);

    // ── Axes and tools ──
    public static final ModEnchantment EARTHQUAKE = new ModEnchantment(
            RARE, EnchantmentCategory.DIGGER, MAIN_HAND, 1, false,
            item -> item instanceof AxeItem);
    /**
     * Uses the DIGGER category, but the predicate limits it to axes, as it does for GUARD_BREAK
     * and SHATTER.
     */
    public static final ModEnchantment BERSERK_RAGE = new ModEnchantment(
            RARE, EnchantmentCategory.DIGGER, MAIN_HAND, 1, false,
            item -> item instanceof AxeItem);
    /**
     * Uncommon with two levels: minimum costs 10 and 20.
     */
    public static final ModEnchantment GUARD_BREAK = new ModEnchantment(
            UNCOMMON, EnchantmentCategory.DIGGER, MAIN_HAND, 2, false,
            item -> item instanceof AxeItem);
    /**
     * Three levels; uncommon minimum costs are 10, 20 and 30.
     */
    public static final ModEnchantment SHATTER = new ModEnchantment(
            UNCOMMON, EnchantmentCategory.DIGGER, MAIN_HAND, 3, false,
            item -> item instanceof AxeItem);
    /**
     * Pickaxe-only treasure enchantment, made incompatible with EXCAVATOR, which also accepts
     * pickaxes.
     */
    public static final ModEnchantment VEIN_MINER = new ModEnchantment(
            VERY_RARE, EnchantmentCategory.DIGGER, MAIN_HAND, 1, true,
            item -> item instanceof PickaxeItem);
    /** Pickaxe + shovel tools. */
    public static final ModEnchantment EXCAVATOR = new ModEnchantment(
            VERY_RARE, EnchantmentCategory.DIGGER, MAIN_HAND, 1, true,
            item -> item instanceof PickaxeItem || item instanceof ShovelItem);
    /** All tiered tools. */
    public static final ModEnchantment VACUUM = new ModEnchantment(
            UNCOMMON, EnchantmentCategory.BREAKABLE, MAIN_HAND, 1, false,
            item -> item instanceof TieredItem);
    /** Tiered tools + bow / crossbow / trident. */
    public static final ModEnchantment EXPERIENCE = new ModEnchantment(
            UNCOMMON, EnchantmentCategory.BREAKABLE, MAIN_HAND, 3, false,
            item -> item instanceof TieredItem || item instanceof BowItem
                    || item instanceof CrossbowItem || item instanceof TridentItem);

    // ── Ranged ──
    public static final ModEnchantment TRAJECTORY = new ModEnchantment(
            COMMON, EnchantmentCategory.BOW, HANDS, 1, false,
            item -> item instanceof BowItem || item instanceof CrossbowItem || item instanceof TridentItem);
    /**
     * Category BOW, yet the predicate accepts bows and tridents but not crossbows. At very-rare
     * cost level 2 needs at least 25 + 25 = 50.
     */
    public static final ModEnchantment DUPLICATE = new ModEnchantment(
            VERY_RARE, EnchantmentCategory.BOW, HANDS, 2, true,
            item -> item instanceof BowItem || item instanceof TridentItem);
    /**
     * Crossbow-only; excluded from Multishot and Piercing.
     */
    public static final ModEnchantment BIND = new ModEnchantment(
            VERY_RARE, EnchantmentCategory.CROSSBOW, HANDS, 2, true,
            item -> item instanceof CrossbowItem);
    /**
     * Bows and crossbows only, three levels; rare minimum costs are 15, 21 and 27.
     */
    public static final ModEnchantment LONGSHOT = new ModEnchantment(
            RARE, EnchantmentCategory.BOW, HANDS, 3, false,
            item -> item instanceof BowItem || item instanceof CrossbowItem);

    /**
     * Only static members; construction is blocked.
     */
    private ModEnchantments() {}

    /**
     * Registers each of the 28 fields exactly once, then sets up incompatibilities. The exclusions
     * only change checkCompatibility results and do not depend on registration having happened
     * first.
     */
    public static void register() {
        reg("vigor", VIGOR);
        reg("reflection", REFLECTION);
        reg("resist", RESIST);
        reg("locate", LOCATE);
        reg("snow_step", SNOW_STEP);
        reg("double_jump", DOUBLE_JUMP);
        reg("pet_protection", PET_PROTECTION);
        reg("blessing", BLESSING);
        reg("omnivamp", OMNIVAMP);
        reg("freezing", FREEZING);
        reg("shock", SHOCK);
        reg("fast_sweep", FAST_SWEEP);
        reg("earthquake", EARTHQUAKE);
        reg("berserk_rage", BERSERK_RAGE);
        reg("experience", EXPERIENCE);
        reg("trajectory", TRAJECTORY);
        reg("duplicate", DUPLICATE);
        reg("bind", BIND);
        reg("clarity", CLARITY);
        reg("aegis", AEGIS);
        reg("execute", EXECUTE);
        reg("crit", CRIT);
        reg("guard_break", GUARD_BREAK);
        reg("shatter", SHATTER);
        reg("longshot", LONGSHOT);
        reg("vein_miner", VEIN_MINER);
        reg("excavator", EXCAVATOR);
        reg("vacuum", VACUUM);

        // Mutually incompatible pairs.
        exclusive(FAST_SWEEP, Enchantments.SWEEPING_EDGE);
        // Only SNOW_STEP records this pair, but vanilla isCompatibleWith checks both sides'
        // checkCompatibility, so the ban holds in either direction.
        exclusive(SNOW_STEP, Enchantments.FROST_WALKER);
        // These three lines make FREEZING, SHOCK and EARTHQUAKE pairwise exclusive, so an axe can
        // carry at most one of them.
        exclusive(FREEZING, SHOCK);
        exclusive(FREEZING, EARTHQUAKE);
        exclusive(SHOCK, EARTHQUAKE);
        exclusive(FREEZING, Enchantments.FIRE_ASPECT);
        exclusive(REFLECTION, Enchantments.THORNS);
        exclusive(EXPERIENCE, Enchantments.SILK_TOUCH);
        exclusive(BIND, Enchantments.MULTISHOT);
        exclusive(BIND, Enchantments.PIERCING);
        exclusive(TRAJECTORY, Enchantments.RIPTIDE);
        exclusive(DUPLICATE, Enchantments.RIPTIDE);
        // Both enchantments are chest-only, and the pair is stored in both sets.
        exclusive(AEGIS, VIGOR);
        // Both accept pickaxes; this keeps a pickaxe from holding both.
        exclusive(VEIN_MINER, EXCAVATOR);
    }

    /**
     * Builds the id from the mod namespace plus the given path, for example "vein_miner" gives
     * enchants_expanded:vein_miner.
     */
    private static void reg(String path, ModEnchantment enchantment) {
        Registration.register(Registries.ENCHANTMENT, new ResourceLocation("enchants_expanded", path), enchantment);
    }

    /** Symmetric incompatibility between two enchantments. */
    private static void exclusive(ModEnchantment a, Enchantment b) {
        // The set is a HashSet, so repeating a pair adds nothing.
        a.addExclusive(b);
        // Vanilla enchantments are not ModEnchantment, so they get no reverse entry and rely on
        // isCompatibleWith checking both sides.
        if (b instanceof ModEnchantment other) {
            other.addExclusive(a);
        }
    }

    /**
     * Builds a predicate that accepts an ArmorItem only when its equipment slot equals the given
     * one, so armor(EquipmentSlot.HEAD) accepts helmets and rejects chestplates and any non-armor
     * item.
     */
    private static Predicate<Item> armor(EquipmentSlot slot) {
        return item -> item instanceof ArmorItem armor && armor.getEquipmentSlot() == slot;
    }
}
