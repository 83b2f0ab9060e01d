/*
 * Server side of one extra mid-air jump for wearers of Double Jump boots. A client sends the
 * double_jump packet, and onDoubleJump checks eligibility and records the player in USED. It then
 * resets fall distance and plays cloud particles and a flap sound. A server end-of-tick listener
 * removes players from USED once grounded or offline, which restores the jump. Disconnect and
 * server-stop hooks clear leftover entries.
 */
package com.sollazo.enchantsexpanded.feature.doublejump;

import com.sollazo.enchantsexpanded.effect.ModEffects;
import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.helpers.EnchantLevels;
import com.sollazo.enchantsexpanded.platform.Platform;
import com.sollazo.enchantsexpanded.platform.event.PlayerEvents;
import com.sollazo.enchantsexpanded.platform.event.ServerEvents;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;

public final class DoubleJumpFeature {

    public static final ResourceLocation PACKET = new ResourceLocation("enchants_expanded", "double_jump");

    /**
     * A UUID here means that player's air jump is spent until they touch ground, water or lava, or
     * a climbable block.
     */
    private static final Set<UUID> USED = new HashSet<>();

    private DoubleJumpFeature() {}

    public static void register() {
        // The handler returns a task instead of acting at once, so onDoubleJump runs whenever the
        // platform executes it.
        Platform.network().registerServerbound(PACKET, (player, buf) -> () -> onDoubleJump(player));

        ServerEvents.TICK_END.register(server -> {
            if (USED.isEmpty()) {
                return;
            }
            USED.removeIf(id -> {
                ServerPlayer player = server.getPlayerList().getPlayer(id);
                // Offline players are dropped as well, so the set does not keep entries for
                // players who left.
                return player == null || isGrounded(player);
            });
        });
        PlayerEvents.DISCONNECT.register(player -> USED.remove(player.getUUID()));
        ServerEvents.STOPPED.register(server -> USED.clear());
    }

    public static boolean canDoubleJump(Player player) {
        return EnchantLevels.inSlot(player, EquipmentSlot.FEET, ModEnchantments.DOUBLE_JUMP) > 0
                && !isGrounded(player)
                && !player.getAbilities().flying
                && !player.isFallFlying()
                && !player.isPassenger()
                && !player.isSpectator()
                && !player.hasEffect(ModEffects.STUNNED);
    }

    public static boolean isGrounded(Player player) {
        return player.onGround()
                || player.isInWater()
                || player.isInLava()
                || player.onClimbable();
    }

    private static void onDoubleJump(ServerPlayer player) {
        // Eligibility is checked first so a refused request never marks the jump as spent. Set.add
        // returns false for a player already present, so repeat packets during the same airtime
        // are ignored.
        if (!canDoubleJump(player) || !USED.add(player.getUUID())) {
            return;
        }
        // Clearing fall distance means the fall before the jump counts for nothing on landing.
        player.resetFallDistance();

        ServerLevel level = player.serverLevel();
        level.sendParticles(ParticleTypes.CLOUD, player.getX(), player.getY(), player.getZ(),
                8, 0.25, 0.02, 0.25, 0.02);
        level.playSound(player, player.getX(), player.getY(), player.getZ(),
                SoundEvents.PHANTOM_FLAP, SoundSource.PLAYERS, 0.5F, 1.6F);
    }

}
