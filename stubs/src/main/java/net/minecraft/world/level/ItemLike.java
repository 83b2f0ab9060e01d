// Stand-in for Minecraft 1.20.4's ItemLike: only the members enchants_expanded calls.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
