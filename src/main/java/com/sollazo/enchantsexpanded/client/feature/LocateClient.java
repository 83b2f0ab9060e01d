/*
 * Runs Locate as a client-side state machine that moves from READY to ACTIVE to COOLDOWN and back
 * to READY. It is advanced once per client tick by the end-of-tick callback. The state and the
 * tick counter are static, and isHighlighted reads the same state when asked about an entity.
 * Disconnecting queues a reset to the client thread, so a session never starts in ACTIVE or
 * COOLDOWN.
 */
package com.sollazo.enchantsexpanded.client.feature;

import com.sollazo.enchantsexpanded.client.hud.CooldownHud;
import com.sollazo.enchantsexpanded.client.platform.ClientEvents;
import com.sollazo.enchantsexpanded.config.ModConfig;
import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.helpers.EnchantLevels;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;

/// Client half of Locate: starting to sneak while wearing a Locate helmet highlights nearby
/// living entities for a limited time with a chime. Releasing sneak, removing the helmet,
/// dying or running out of time ends it and starts the cooldown.
public final class LocateClient {
    /**
     * The key the HUD uses to identify this feature's active and cooldown timers.
     */
    private static final String KEY = "locate";
    /**
     * Outline colours as 24-bit RGB values.
     */
    private static final int HOSTILE_COLOR = 0xFF3B3B;
    private static final int FRIENDLY_COLOR = 0x3BFF6A;

    private enum State {READY, ACTIVE, COOLDOWN}

    private static State state = State.READY;
    private static int ticksLeft;
    /**
     * Holds the sneak state from the previous tick, which is how a fresh press is detected.
     */
    private static boolean wasSneaking;

    private LocateClient() {
    }

    public static void register() {
        ClientEvents.TICK_END.register(LocateClient::tick);
        // client.execute runs the reset on the client thread, the same thread that runs tick.
        ClientEvents.DISCONNECT.register((Minecraft client) -> client.execute(LocateClient::reset));
    }

    /// State must not survive a disconnect.
    private static void reset() {
        state = State.READY;
        ticksLeft = 0;
        wasSneaking = false;
    }

    private static void tick(Minecraft mc) {
        LocalPlayer player = mc.player;
        // The method returns early when the game is paused, so no counter moves while paused.
        if (player == null || mc.isPaused()) {
            return;
        }
        boolean hasHelmet = EnchantLevels.inSlot(player, EquipmentSlot.HEAD, ModEnchantments.LOCATE) > 0;
        boolean sneaking = player.isShiftKeyDown();
        var config = ModConfig.get().locate();
        switch (state) {
            case READY -> {
                // Activation needs sneak to change from released to pressed. Holding sneak while
                // putting on the helmet or while the cooldown ends does nothing until sneak is
                // pressed again.
                if (hasHelmet && sneaking && !wasSneaking) {
                    state = State.ACTIVE;
                    // The game runs 20 ticks per second, so 10 active seconds gives 200 ticks.
                    ticksLeft = config.activeSeconds() * 20;
                    CooldownHud.start(KEY, CooldownHud.Kind.ACTIVE, ticksLeft);
                    mc.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.AMETHYST_BLOCK_CHIME, 1.4f, 0.6f));
                }
            }
            case ACTIVE -> {
                ticksLeft--;
                // Any end condition, including releasing sneak early, goes straight into the full
                // cooldown.
                if (ticksLeft <= 0 || !sneaking || !hasHelmet || player.isDeadOrDying()) {
                    startCooldown(config);
                }
            }
            case COOLDOWN -> {
                // The counter is decremented before the check, so a cooldown of 0 seconds returns
                // to READY on the next tick.
                if (--ticksLeft <= 0) {
                    state = State.READY;
                }
            }
        }
        // This is updated on every tick, including ticks where the state changed, so the next tick
        // compares against current input.
        wasSneaking = sneaking;
    }

    private static void startCooldown(ModConfig.Locate config) {
        state = State.COOLDOWN;
        ticksLeft = config.cooldownSeconds() * 20;
        CooldownHud.start(KEY, CooldownHud.Kind.COOLDOWN, ticksLeft);
    }

    /// True while Locate is active for a living entity, other than players, armor stands and
    /// the player's own mount, within the configured chunk radius of the player.
    public static boolean isHighlighted(Entity entity) {
        // Only an ACTIVE state highlights anything, and players and armor stands are never
        // outlined.
        if (state != State.ACTIVE || !(entity instanceof LivingEntity living)
                || entity instanceof Player || entity instanceof ArmorStand) {
            return false;
        }
        LocalPlayer player = Minecraft.getInstance().player;
        // Dead entities and the entity the player is riding are left out.
        if (player == null || !living.isAlive() || entity == player.getVehicle()) {
            return false;
        }
        int chunkRadius = ModConfig.get().locate().chunkRadius();
        ChunkPos center = player.chunkPosition();
        ChunkPos pos = living.chunkPosition();
        // The area is a square of chunks measured per axis, not a circle. With a radius of 1, a
        // mob one chunk away diagonally still qualifies.
        return Math.abs(pos.x - center.x) <= chunkRadius && Math.abs(pos.z - center.z) <= chunkRadius;
    }

    public static int outlineColor(Entity entity) {
        // Anything implementing Enemy is drawn red, and every other entity is drawn green.
        return entity instanceof Enemy ? HOSTILE_COLOR : FRIENDLY_COLOR;
    }
}
