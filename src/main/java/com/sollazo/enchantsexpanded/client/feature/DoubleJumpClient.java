/*
 * Detects a second jump press in mid-air on the client, applies that jump locally and sends an
 * empty packet. Each end-of-tick callback compares the jump key and the grounded state with the
 * previous tick's values held in static fields. A press therefore counts only on its rising edge
 * after at least one airborne tick. The used flag allows one extra jump per stay in the air.
 */
package com.sollazo.enchantsexpanded.client.feature;

import com.sollazo.enchantsexpanded.client.platform.ClientEvents;
import com.sollazo.enchantsexpanded.client.platform.ClientPlatform;
import com.sollazo.enchantsexpanded.feature.doublejump.DoubleJumpFeature;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.phys.Vec3;
import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.client.player.LocalPlayer;

/** 空中第二次按跳跃即双段跳，并播放音效与向下喷出的云粒子。 */
@Environment(EnvType.CLIENT)
public final class DoubleJumpClient {
    private static boolean wasJumpDown;
    private static boolean wasAirborne;
    private static boolean used;

    private DoubleJumpClient() {
    }

    public static void register() {
        ClientEvents.TICK_END.register(DoubleJumpClient::tick);
    }

    private static void tick(Minecraft mc) {
        LocalPlayer player = mc.player;
        if (player == null || mc.isPaused()) {
            // Clearing the edge state here stops a key held through a pause from being read as a
            // fresh press; used resets only when there is no player, so pausing mid-air grants no
            // extra jump.
            wasJumpDown = wasAirborne = false;
            if (player == null) {
                used = false;
            }
            return;
        }
        boolean jumpDown = mc.options.keyJump.isDown();
        boolean grounded = DoubleJumpFeature.isGrounded(player);
        if (grounded) {
            used = false;
        } else if (wasAirborne && jumpDown && !wasJumpDown && !used
                && DoubleJumpFeature.canDoubleJump(player)
                && ClientPlatform.network().canSend(DoubleJumpFeature.PACKET)) {
            // The flag is set before the jump is applied, so holding the key or pressing again in
            // later ticks of the same airtime cannot fire a second time.
            used = true;
            jump(player);
            ClientPlatform.network().send(DoubleJumpFeature.PACKET, buf -> {});
        }
        wasJumpDown = jumpDown;
        wasAirborne = !grounded;
    }

    private static void jump(LocalPlayer player) {
        Vec3 vel = player.getDeltaMovement();
        // Vertical speed is replaced rather than added to, so any downward momentum is discarded
        // before the jump.
        player.setDeltaMovement(vel.x, 0.42F + player.getJumpBoostPower(), vel.z);
        if (player.isSprinting()) {
            // Yaw is converted from degrees to radians; at yaw 0 the sprint boost adds +0.2 on z.
            float yaw = player.getYRot() * ((float) Math.PI / 180F);
            player.setDeltaMovement(player.getDeltaMovement()
                    .add(-Mth.sin(yaw) * 0.2F, 0.0, Mth.cos(yaw) * 0.2F));
        }
        player.resetFallDistance();
        player.level().playLocalSound(player.getX(), player.getY(), player.getZ(),
                SoundEvents.PHANTOM_FLAP, SoundSource.PLAYERS, 0.5F, 1.6F, false);
        // Six cloud particles spawn at foot height within ±0.25 blocks horizontally and drift
        // downward at 0.05.
        for (int i = 0; i < 6; i++) {
            player.level().addParticle(ParticleTypes.CLOUD,
                    player.getX() + (player.getRandom().nextDouble() - 0.5) * 0.5,
                    player.getY(),
                    player.getZ() + (player.getRandom().nextDouble() - 0.5) * 0.5,
                    0.0, -0.05, 0.0);
        }
    }
}
