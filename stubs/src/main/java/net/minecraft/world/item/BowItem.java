// Stand-in for Minecraft 1.20.4's BowItem: only the members enchants_expanded calls.
package net.minecraft.world.item;

import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;

public class BowItem extends ProjectileWeaponItem {
    public BowItem(Properties properties) {
        super(properties);
    }

    /** Draw power 0..1 after {@code ticks} of pulling (full at 20 ticks). */
    public static float getPowerForTime(int ticks) {
        float f = ticks / 20.0F;
        f = (f * f + f * 2.0F) / 3.0F;
        return Math.min(f, 1.0F);
    }

    @Override
    public int getUseDuration(ItemStack stack) { return 72000; }

    /** Letting go: an arrow from the ammo, shot at draw power × 3, put into the level. */
    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity user, int timeLeft) {
        if (!(user instanceof Player player)) return;
        ItemStack ammo = player.getProjectile(stack);
        float power = getPowerForTime(getUseDuration(stack) - timeLeft);
        // Unlike the game, Infinity or creative mode does not let an empty ammo slot fire a plain
        // arrow.
        if (ammo.isEmpty() || power < 0.1F) return;
        if (!level.isClientSide()) {
            ArrowItem arrowItem = (ArrowItem) (ammo.getItem() instanceof ArrowItem ? ammo.getItem() : Items.ARROW);
            AbstractArrow arrow = arrowItem.createArrow(level, ammo, player);
            arrow.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, power * 3.0F, 1.0F);
            // Power, Punch and Flame are not applied, unlike the game.
            arrow.setCritArrow(power == 1.0F);
            stack.hurtAndBreak(1, player, p -> {});
            if (player.getAbilities().instabuild) arrow.pickup = AbstractArrow.Pickup.CREATIVE_ONLY;
            level.addFreshEntity(arrow);
        }
        if (!player.getAbilities().instabuild) ammo.shrink(1);
    }

    @Override
    public Predicate<ItemStack> getAllSupportedProjectiles() { return ARROW_ONLY; }
}
