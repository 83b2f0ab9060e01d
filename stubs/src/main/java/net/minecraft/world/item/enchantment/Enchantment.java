// Stand-in for Minecraft 1.20.4's Enchantment (with Forge's canApplyAtEnchantingTable): only the members enchants_expanded calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.ItemStack;

public abstract class Enchantment {
    public final EnchantmentCategory category;
    private final Rarity rarity;

    protected Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        this.rarity = rarity;
        this.category = category;
    }

    public Rarity getRarity() { return rarity; }

    public int getMinLevel() { return 1; }

    public int getMaxLevel() { return 1; }

    /** Lowest enchanting-table power that can roll {@code level}. */
    public int getMinCost(int level) { return 1 + level * 10; }

    public int getMaxCost(int level) { return getMinCost(level) + 5; }

    /** Extra melee damage at {@code level} against a mob of {@code type}; 0 unless overridden. */
    public float getDamageBonus(int level, MobType type) { return 0.0F; }

    public final boolean isCompatibleWith(Enchantment other) {
        return checkCompatibility(other) && other.checkCompatibility(this);
    }

    protected boolean checkCompatibility(Enchantment other) { return this != other; }

    /** "enchantment.<namespace>.<path>" from the registry id. */
    public String getDescriptionId() {
        ResourceLocation key = BuiltInRegistries.ENCHANTMENT.getKey(this);
        return key == null ? "enchantment.unregistered" : "enchantment." + key.getNamespace() + "." + key.getPath().replace('/', '.');
    }

    /** Translated name, gray, followed by the roman level unless the enchantment has only level 1. */
    public Component getFullname(int level) {
        MutableComponent name = Component.translatable(getDescriptionId()).withStyle(ChatFormatting.GRAY);
        if (level != 1 || getMaxLevel() != 1) {
            name = name.append(Component.literal(" ")).append(Component.translatable("enchantment.level." + level));
        }
        return name;
    }

    public boolean canEnchant(ItemStack stack) { return category.canEnchant(stack.getItem()); }

    public boolean isTreasureOnly() { return false; }

    /** Forge: whether the enchanting table may offer this for {@code stack}. */
    public boolean canApplyAtEnchantingTable(ItemStack stack) { return category.canEnchant(stack.getItem()); }

    public enum Rarity {
        COMMON, UNCOMMON, RARE, VERY_RARE
    }
}
