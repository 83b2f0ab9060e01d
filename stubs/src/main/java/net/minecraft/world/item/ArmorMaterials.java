// Stand-in for Minecraft 1.20.4's ArmorMaterials: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.world.item;

public enum ArmorMaterials implements ArmorMaterial {
    /** Durability multiplier, then defense for helmet, chestplate, leggings, boots. */
    LEATHER(5, 1, 3, 2, 1), IRON(15, 2, 6, 5, 2);

    private final int durabilityMultiplier;
    private final int[] defense;

    ArmorMaterials(int durabilityMultiplier, int... defenseByType) {
        this.durabilityMultiplier = durabilityMultiplier;
        this.defense = defenseByType;
    }

    public int getDurabilityForType(ArmorItem.Type type) { return type.getDurability(durabilityMultiplier); }

    public int getDefenseForType(ArmorItem.Type type) { return defense[type.ordinal()]; }
}
