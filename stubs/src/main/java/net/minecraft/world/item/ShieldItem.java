// Stand-in for Minecraft 1.20.4's ShieldItem: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.world.item;

public class ShieldItem extends Item {
    public ShieldItem(Properties properties) {
        super(properties);
    }

    @Override
    public int getUseDuration(ItemStack stack) { return 72000; }
}
