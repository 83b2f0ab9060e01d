// Stand-in for Minecraft 1.20.4's EnchantmentHelper: only the members enchants_expanded calls.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Reads and writes the stack's "Enchantments" list of {id: "ns:path", lvl}. */
public class EnchantmentHelper {
    public static int getItemEnchantmentLevel(Enchantment enchantment, ItemStack stack) {
        if (stack.isEmpty()) return 0;
        String id = String.valueOf(BuiltInRegistries.ENCHANTMENT.getKey(enchantment));
        ListTag list = stack.getEnchantmentTags();
        for (int i = 0; i < list.size(); i++) {
            if (list.getCompound(i).getString("id").equals(id)) return Math.max(0, list.getCompound(i).getInt("lvl"));
        }
        return 0;
    }

    /** An editable map of the stack's enchantments in list order (unknown ids skipped). */
    public static Map<Enchantment, Integer> getEnchantments(ItemStack stack) {
        Map<Enchantment, Integer> out = new LinkedHashMap<>();
        ListTag list = stack.getEnchantmentTags();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            String id = entry.getString("id");
            Enchantment enchantment = id.contains(":") ? BuiltInRegistries.ENCHANTMENT.get(new ResourceLocation(id)) : null;
            if (enchantment != null) out.put(enchantment, Math.max(0, entry.getInt("lvl")));
        }
        return out;
    }

    /** Replaces the stack's "Enchantments" list with {@code enchantments}. */
    public static void setEnchantments(Map<Enchantment, Integer> enchantments, ItemStack stack) {
        stack.addTagElement("Enchantments", new ListTag());
        enchantments.forEach(stack::enchant);
    }

    public static int getRiptide(ItemStack stack) {
        return getItemEnchantmentLevel(Enchantments.RIPTIDE, stack);
    }

    /** Sum of every enchantment's damage bonus against {@code type}. */
    public static float getDamageBonus(ItemStack stack, MobType type) {
        float bonus = 0.0F;
        for (Map.Entry<Enchantment, Integer> e : getEnchantments(stack).entrySet()) {
            bonus += e.getKey().getDamageBonus(e.getValue(), type);
        }
        return bonus;
    }

    /**
     * For each registered enchantment that fits the item, the highest level whose cost window holds {@code power}.
     * Fabric asks the category; Forge and NeoForge ask their hook {@code canApplyAtEnchantingTable}.
     */
    public static List<EnchantmentInstance> getAvailableEnchantmentResults(int power, ItemStack stack, boolean allowTreasure) {
        List<EnchantmentInstance> results = new ArrayList<>();
        Item item = stack.getItem();
        for (Enchantment enchantment : BuiltInRegistries.ENCHANTMENT) {
            if ((!enchantment.isTreasureOnly() || allowTreasure) && (host.Host.is("fabric") ? enchantment.category.canEnchant(item) : enchantment.canApplyAtEnchantingTable(stack))) {
                for (int level = enchantment.getMaxLevel(); level >= enchantment.getMinLevel(); level--) {
                    if (power >= enchantment.getMinCost(level) && power <= enchantment.getMaxCost(level)) {
                        results.add(new EnchantmentInstance(enchantment, level));
                        break;
                    }
                }
            }
        }
        return results;
    }
}
