// Stand-in for Minecraft 1.20.4's TridentItem: only the members enchants_expanded calls.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.level.Level;
public class TridentItem extends Item {
    public TridentItem(Properties properties) {
        super(properties);
    }

    @Override
    public int getUseDuration(ItemStack stack) { return 72000; }

    /** Letting go after 10 ticks: a thrown trident at speed 2.5, put into the level. */
    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity user, int timeLeft) {
        // This stub ignores Riptide: after 10 ticks it always throws, with no water-or-rain check,
        // player launch, sound or stat, unlike Minecraft.
        if (!(user instanceof Player player) || getUseDuration(stack) - timeLeft < 10) return;
        if (!level.isClientSide()) {
            stack.hurtAndBreak(1, player, p -> {});
            ThrownTrident trident = new ThrownTrident(level, player, stack);
            trident.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 2.5F, 1.0F);
            if (player.getAbilities().instabuild) trident.pickup = AbstractArrow.Pickup.CREATIVE_ONLY;
            level.addFreshEntity(trident);
        }
        // Minecraft removes the stack from the inventory on the server only; this stub shrinks it
        // on both sides.
        if (!player.getAbilities().instabuild) stack.shrink(1);
    }
}
