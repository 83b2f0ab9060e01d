// Stand-in for Minecraft 1.20.4's SlotAccess: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;

/** One slot as the /item command reaches it. */
public interface SlotAccess {
    SlotAccess NULL = new SlotAccess() {
        public ItemStack get() { return ItemStack.EMPTY; }

        public boolean set(ItemStack stack) { return false; }
    };

    ItemStack get();

    boolean set(ItemStack stack);
}
