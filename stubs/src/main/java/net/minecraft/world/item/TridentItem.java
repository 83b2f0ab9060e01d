// Stand-in for Minecraft 1.20.4's TridentItem: only the members enchants_expanded calls.
package net.minecraft.world.item;

public class TridentItem extends Item {
    public TridentItem(Properties properties) {
        super(properties);
    }

    @Override
    public int getUseDuration(ItemStack stack) { return 72000; }
}
