// Stand-in for Minecraft 1.20.4's HorseArmorItem: only the members enchants_expanded calls.
package net.minecraft.world.item;

public class HorseArmorItem extends Item {
    private final int protection;

    public HorseArmorItem(int protection, String identifier, Properties properties) {
        super(properties);
        this.protection = protection;
    }

    public int getProtection() { return protection; }
}
