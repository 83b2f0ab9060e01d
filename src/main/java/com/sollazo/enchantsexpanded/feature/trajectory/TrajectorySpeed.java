package com.sollazo.enchantsexpanded.feature.trajectory;

import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.feature.bind.BindArrow;
import com.sollazo.enchantsexpanded.helpers.EnchantLevels;
import com.sollazo.enchantsexpanded.platform.Platform;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

/**
 * Measures, on the server, the real launch speed of a shot from a Trajectory-enchanted weapon
 * relative to the expected speed, and sends that ratio to the client.
 */
public final class TrajectorySpeed {

    /**
     * Payload is the weapon/ammo key followed by the measured ratio as a float, written in that
     * order.
     */
    public static final ResourceLocation SPEED_PACKET =
            new ResourceLocation("enchants_expanded", "trajectory_speed");
    /** Capacity of the wire field holding a "weapon id|ammo id" key. */
    public static final int MAX_KEY_LENGTH = 512;

    /** Launch speed of a bow before the draw scaling. */
    private static final float BOW_SPEED = 3.0F;
    /** Launch speed of a crossbow. */
    private static final float CROSSBOW_SPEED = 3.15F;
    /** Measured-vs-expected speed ratio under which the curve is treated as stock (1.0). */
    private static final double SNAP = 0.03;
    /** Expected speed under which no ratio is derived. */
    private static final double MIN_EXPECTED_SPEED = 0.5;

    private TrajectorySpeed() {}

    public static void register() {
        Platform.network().registerClientbound(SPEED_PACKET);
    }

    /** The key a weapon/ammo pair is learned and stored under. */
    public static String key(Item weapon, Item ammo) {
        // For example "minecraft:bow|minecraft:arrow"; crossbows always use
        // "minecraft:crossbow|minecraft:air", since their ammo is fixed to AIR below.
        return BuiltInRegistries.ITEM.getKey(weapon) + "|" + BuiltInRegistries.ITEM.getKey(ammo);
    }

    /**
     * Reports the speed {@code arrow} was actually launched at for its {@code weapon}.
     */
    public static void measure(ItemStack weapon, LivingEntity shooter, AbstractArrow arrow) {
        // Only server players can receive the packet, and clients without the channel are skipped
        // rather than sent to.
        if (!(shooter instanceof ServerPlayer player)) return;
        if (EnchantLevels.level(ModEnchantments.TRAJECTORY, weapon) <= 0) return;
        if (!Platform.network().canSend(player, SPEED_PACKET)) return;

        Vec3 velocity = arrow.getDeltaMovement();
        float expected;
        Item ammo;

        if (weapon.getItem() instanceof BowItem) {
            // Draw power runs from 0 to 1 with use time, so a full draw expects 3.0 and a partial
            // draw proportionally less.
            expected = BowItem.getPowerForTime(player.getTicksUsingItem()) * BOW_SPEED;
            // Every arrow passed here must implement BindArrow, or this cast throws.
            ammo = ((BindArrow) arrow).getPickupStack().getItem();

            // Strip the shooter's own movement off the measured delta (the vertical part only while
            // airborne), so moving shots do not read as faster than asked.
            Vec3 movement = player.getDeltaMovement();
            velocity = velocity.subtract(movement.x, player.onGround() ? 0.0 : movement.y, movement.z);
        } else if (weapon.getItem() instanceof CrossbowItem) {
            expected = CROSSBOW_SPEED;
            ammo = Items.AIR; // crossbows share one curve for every ammo
        } else {
            return; // Only bows and crossbows are measured.
        }

        // A barely drawn bow gives a tiny divisor, which would blow the ratio up to meaningless
        // values.
        if (expected < MIN_EXPECTED_SPEED) return; // No meaningful ratio to derive.

        double ratio = velocity.length() / expected;

        // Within a few percent of the expected speed just means stock — snap it so the client takes
        // the exact, unscaled path.
        float measured = Math.abs(ratio - 1.0) < SNAP ? 1.0F : (float) Mth.clamp(ratio, 0.1, 10.0);

        String key = key(weapon.getItem(), ammo);
        Platform.network().send(player, SPEED_PACKET, buf -> {
            // writeUtf fails if the key exceeds MAX_KEY_LENGTH.
            buf.writeUtf(key, MAX_KEY_LENGTH);
            buf.writeFloat(measured);
        });
    }
}
