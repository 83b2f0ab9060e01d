// Stand-in for Minecraft 1.20.4's Inventory: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.item.ItemStack;

/** The 36 main slots (0-8 hotbar) and the selected hotbar slot; armor and offhand live on the player. */
public class Inventory {
    public final Player player;
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public int selected;

    public Inventory(Player player) {
        this.player = player;
    }

    public ItemStack getSelected() { return items.get(selected); }

    /** Tops up matching stacks, then fills empty slots; what fits is taken out of {@code stack}. */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        int before = stack.getCount();
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            ItemStack slot = items.get(i);
            if (slot.isEmpty() || !ItemStack.isSameItemSameTags(slot, stack)) continue;
            int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
            if (moved <= 0) continue;
            slot.grow(moved);
            stack.shrink(moved);
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (!items.get(i).isEmpty()) continue;
            ItemStack placed = stack.copy();
            placed.setCount(Math.min(stack.getCount(), stack.getMaxStackSize()));
            items.set(i, placed);
            stack.shrink(placed.getCount());
        }
        return stack.getCount() < before;
    }
}
