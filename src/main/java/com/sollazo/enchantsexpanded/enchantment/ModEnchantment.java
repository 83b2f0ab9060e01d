package com.sollazo.enchantsexpanded.enchantment;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Base enchantment with built-in gating: which items it can be applied to, its max level, and
 * the treasure flag. Incompatibilities are added through {@link #addExclusive} and checked in
 * {@link #checkCompatibility}.
 */
public class ModEnchantment extends Enchantment {

    private final int maxLevel;
    private final boolean treasure;
    /** Enchantments this one cannot be combined with. */
    private final Set<Enchantment> exclusive = new HashSet<>();
    /**
     * This is the only item gate for canEnchant and the table check; the category passed to super
     * is not consulted there. It is called without a null check, so it must be non-null.
     */
    private final Predicate<Item> applies;

    public ModEnchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots,
                          int maxLevel, boolean treasure, Predicate<Item> applies) {
        super(rarity, category, slots);
        this.maxLevel = maxLevel;
        this.treasure = treasure;
        this.applies = applies;
    }

    /** Gates which items this may be enchanted onto. */
    public boolean canEnchantItem(Item item) {
        return applies.test(item);
    }

    @Override
    public boolean canEnchant(ItemStack stack) {
        return canEnchantItem(stack.getItem());
    }

    /** Applicable at the enchanting table only to items this enchantment can actually go on. */
    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return canEnchantItem(stack.getItem());
    }

    @Override
    public int getMaxLevel() {
        return this.maxLevel;
    }

    @Override
    public boolean isTreasureOnly() {
        return this.treasure;
    }

    /** Shared cost curve by rarity. */
    @Override
    public int getMinCost(int level) {
        // Examples: RARE level 3 is 15 + 2 × 6 = 27, with max 77. VERY_RARE level 2 is 25 + 25 =
        // 50, with max 100.
        return switch (getRarity()) {
            case COMMON     -> 1 + (level - 1) * 10;
            case UNCOMMON   -> 10 + (level - 1) * 10;
            case RARE       -> 15 + (level - 1) * 6;
            case VERY_RARE  -> 25 + (level - 1) * 25;
        };
    }

    /** Max cost is 50 above the min cost. */
    @Override
    public int getMaxCost(int level) {
        return this.getMinCost(level) + 50;
    }

    @Override
    protected boolean checkCompatibility(Enchantment other) {
        // Vanilla also checks compatibility from the other side, so an entry in either set blocks
        // the pair. The super call keeps an enchantment incompatible with itself.
        return super.checkCompatibility(other) && !this.exclusive.contains(other);
    }

    /** Marks {@code other} as incompatible with this enchantment. */
    public void addExclusive(Enchantment other) {
        this.exclusive.add(other);
    }
}
