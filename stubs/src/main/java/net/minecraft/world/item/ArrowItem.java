// Stand-in for Minecraft 1.20.4's ArrowItem: only the members enchants_expanded calls.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

public class ArrowItem extends Item {
    public ArrowItem(Properties properties) {
        super(properties);
    }

    public AbstractArrow createArrow(Level level, ItemStack stack, LivingEntity shooter) {
        Arrow arrow = new Arrow(level, shooter, stack.copyWithCount(1));
        // Unlike the game, the stack's potion effects are not copied.
        arrow.setEffectsFromItem(stack);
        return arrow;
    }
}
