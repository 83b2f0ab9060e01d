// Stand-in for Minecraft 1.20.4's ProjectileWeaponItem: only the members enchants_expanded calls.
package net.minecraft.world.item;

import java.util.function.Predicate;

public abstract class ProjectileWeaponItem extends Item {
    public static final Predicate<ItemStack> ARROW_ONLY = stack -> stack.getItem() instanceof ArrowItem;
    public static final Predicate<ItemStack> ARROW_OR_FIREWORK = ARROW_ONLY.or(stack -> stack.is(Items.FIREWORK_ROCKET));

    public ProjectileWeaponItem(Properties properties) {
        super(properties);
    }

    /** Which stacks this weapon can fire. */
    public abstract Predicate<ItemStack> getAllSupportedProjectiles();
}
