// Stand-in for Minecraft 1.20.4's nbt Tag: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.nbt;

/** An NBT value: CompoundTag or ListTag here; numbers and strings are held plainly inside them. */
public interface Tag {
    int TAG_COMPOUND = 10;
    int TAG_ANY_NUMERIC = 99;

    byte getId();

    Tag copy();
}
