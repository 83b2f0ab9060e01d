// Stand-in for Minecraft 1.20.4's ArmorMaterial: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.world.item;

public interface ArmorMaterial {
    int getDurabilityForType(ArmorItem.Type type);

    int getDefenseForType(ArmorItem.Type type);
}
