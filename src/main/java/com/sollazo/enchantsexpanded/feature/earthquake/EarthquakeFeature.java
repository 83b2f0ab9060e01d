package com.sollazo.enchantsexpanded.feature.earthquake;

import com.sollazo.enchantsexpanded.config.ModConfig;
import com.sollazo.enchantsexpanded.effect.ModEffects;
import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.event.DamageEvents;
import com.sollazo.enchantsexpanded.helpers.Cooldowns;
import com.sollazo.enchantsexpanded.helpers.EnchantLevels;
import com.sollazo.enchantsexpanded.helpers.Pets;
import com.sollazo.enchantsexpanded.platform.event.ServerEvents;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * "Earthquake": melee hits launch the target upward, on a configurable cooldown.
 *
 * <p>Launches are queued on hit and applied at the end of the server tick. The target heights are
 * {@link ModConfig.Earthquake#playerLaunchHeight()} and {@link ModConfig.Earthquake#mobLaunchHeight()},
 * reduced by the target's knockback resistance. The launch velocity is found by bisection against
 * the iterated vertical motion, and the target is flagged {@code hurtMarked} so the new velocity
 * is sent to the client.
 */
public final class EarthquakeFeature {
    private static final String COOLDOWN_KEY = "earthquake";

    /** Per-tick gravity deceleration. */
    private static final double GRAVITY = 0.08;

    /** Per-tick vertical drag. */
    private static final double DRAG = 0.98;

    /**
     * Keyed by entity, so several hits on one victim in a tick queue a single launch, and the last
     * height wins.
     */
    private static final Map<LivingEntity, Double> PENDING = new HashMap<>();

    private EarthquakeFeature() {
    }

    public static void register() {
        DamageEvents.register(EarthquakeFeature::afterDamage);
        ServerEvents.TICK_END.register(server -> launchPending());
        ServerEvents.STOPPED.register(server -> PENDING.clear());
    }

    private static void afterDamage(LivingEntity victim, DamageSource source, float dealt) {
        LivingEntity attacker = DamageEvents.attacker(source);
        if (attacker == null || !DamageEvents.isMelee(source) || Pets.isOwnedBy(victim, attacker)) {
            return;
        }
        if (EnchantLevels.level(ModEnchantments.EARTHQUAKE, attacker.getMainHandItem()) <= 0
                || !Cooldowns.isReady(attacker, COOLDOWN_KEY)) {
            return;
        }
        ModConfig.Earthquake config = ModConfig.get().earthquake();
        double height = victim instanceof Player ? config.playerLaunchHeight() : config.mobLaunchHeight();
        // Seconds are converted to ticks, so 5 seconds gives 100. The cooldown starts on the hit
        // even if the launch is later skipped.
        Cooldowns.start(attacker, COOLDOWN_KEY, config.cooldownSeconds() * 20);
        PENDING.put(victim, height);
    }

    private static void launchPending() {
        for (Map.Entry<LivingEntity, Double> entry : PENDING.entrySet()) {
            LivingEntity victim = entry.getKey();
            // Conditions are rechecked at tick end because the victim may have died, been stunned
            // or lost gravity after the hit.
            if (!victim.isAlive() || victim.isNoGravity() || victim instanceof EnderDragon
                    || victim.hasEffect(ModEffects.STUNNED)) {
                continue;
            }
            // Knockback resistance scales the launch height down.
            double height = entry.getValue() * (1.0
                    - victim.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE));
            // Resistance of 1.0 or more gives a height of zero or less, so no launch happens. For
            // example, height 3 with resistance 0.6 gives 1.2.
            if (height <= 0.0) {
                continue;
            }
            double vy = launchVelocity(height);
            Vec3 motion = victim.getDeltaMovement();
            victim.setDeltaMovement(motion.x, vy, motion.z);
            // Without this flag the server-side velocity change is not sent to the client.
            victim.hurtMarked = true;
        }
        // Cleared only after every entry is handled, so each queued launch runs once.
        PENDING.clear();
    }

    /** The smallest initial upward {@code deltaY} whose iterated apex reaches {@code height}. */
    private static double launchVelocity(double height) {
        double low = 0.0;
        double high = 1.0;
        // The apex grows with velocity, so the upper bound is doubled until it brackets the
        // target.
        while (apex(high) < height) {
            high *= 2.0;
        }
        // One hundred halvings shrink the bracket far below any meaningful velocity difference.
        for (int i = 0; i < 100; i++) {
            double mid = (low + high) / 2.0;
            if (apex(mid) < height) {
                low = mid;
            } else {
                high = mid;
            }
        }
        return (low + high) / 2.0;
    }

    /**
     * Total ascent of an upward launch: each tick's {@code deltaY} is added to the position, then
     * decelerated by gravity and drag, until the velocity is no longer upward.
     */
    private static double apex(double velocity) {
        double y = 0.0;
        double v = velocity;
        while (true) {
            y += v;
            // Gravity is subtracted before drag is applied. For example, 0.5 becomes (0.5 − 0.08)
            // × 0.98 = 0.4116.
            v = (v - GRAVITY) * DRAG;
            if (v <= 0.0) {
                break;
            }
        }
        return y;
    }
}
