// Stand-in for Minecraft 1.20.4's CrossbowItem: only the members enchants_expanded calls.
package net.minecraft.world.item;

import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

/** Charge state lives in the stack's tag: "Charged" (boolean) and "ChargedProjectiles" (list of {id, Count}). */
public class CrossbowItem extends ProjectileWeaponItem {
    public CrossbowItem(Properties properties) {
        super(properties);
    }

    public static boolean isCharged(ItemStack stack) {
        CompoundTag tag = stack.getTag();
        return tag != null && tag.getBoolean("Charged");
    }

    public static boolean containsChargedProjectile(ItemStack stack, Item item) {
        CompoundTag tag = stack.getTag();
        if (tag == null) return false;
        ListTag loaded = tag.getList("ChargedProjectiles", Tag.TAG_COMPOUND);
        String id = String.valueOf(BuiltInRegistries.ITEM.getKey(item));
        for (int i = 0; i < loaded.size(); i++) {
            if (loaded.getCompound(i).getString("id").equals(id)) return true;
        }
        return false;
    }

    /** 25 ticks of charging (no Quick Charge) plus 3. */
    @Override
    public int getUseDuration(ItemStack stack) { return 25 + 3; }

    @Override
    public Predicate<ItemStack> getAllSupportedProjectiles() { return ARROW_OR_FIREWORK; }
}
