// Stand-in for Minecraft 1.20.4's EnchantmentCategory: only the members enchants_expanded calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;

/**
 * Only ten of Minecraft's categories exist here; ARMOR_LEGS, FISHING_ROD, WEARABLE and VANISHABLE
 * are absent.
 */
public enum EnchantmentCategory {
    ARMOR { public boolean canEnchant(Item item) { return item instanceof ArmorItem; } },
    ARMOR_FEET { public boolean canEnchant(Item item) { return armor(item, EquipmentSlot.FEET); } },
    ARMOR_CHEST { public boolean canEnchant(Item item) { return armor(item, EquipmentSlot.CHEST); } },
    ARMOR_HEAD { public boolean canEnchant(Item item) { return armor(item, EquipmentSlot.HEAD); } },
    WEAPON { public boolean canEnchant(Item item) { return item instanceof SwordItem; } },
    DIGGER { public boolean canEnchant(Item item) { return item instanceof DiggerItem; } },
    TRIDENT { public boolean canEnchant(Item item) { return item instanceof TridentItem; } },
    BREAKABLE { public boolean canEnchant(Item item) { return item.canBeDepleted(); } },
    BOW { public boolean canEnchant(Item item) { return item instanceof BowItem; } },
    CROSSBOW { public boolean canEnchant(Item item) { return item instanceof CrossbowItem; } };

    public abstract boolean canEnchant(Item item);

    private static boolean armor(Item item, EquipmentSlot slot) {
        return item instanceof ArmorItem armor && armor.getEquipmentSlot() == slot;
    }
}
