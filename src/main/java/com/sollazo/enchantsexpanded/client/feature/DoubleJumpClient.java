package com.sollazo.enchantsexpanded.client.feature;

import com.sollazo.enchantsexpanded.feature.doublejump.DoubleJumpFeature;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_746;

/** 空中第二次按跳跃即双段跳，并播放音效与向下喷出的云粒子。 */
@Environment(EnvType.CLIENT)
public final class DoubleJumpClient {
    /**
     * Previous tick's jump key state, so only a fresh press counts.
     */
    private static boolean wasJumpDown;
    /**
     * Requires at least one earlier airborne tick, so the press that starts the ground jump can't
     * also trigger the double jump.
     */
    private static boolean wasAirborne;
    /**
     * One double jump per airborne stretch. Landing resets it, and so does leaving the world.
     */
    private static boolean used;

    private DoubleJumpClient() {
    }

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(DoubleJumpClient::tick);
    }

    private static void tick(class_310 mc) {
        class_746 player = mc.field_1724;
        // Edge flags are cleared so a key held through this can't count as a new press. used is
        // kept unless the player is gone, so pausing mid-air grants no extra jump.
        if (player == null || mc.method_1493()) {
            wasJumpDown = wasAirborne = false;
            if (player == null) {
                used = false;
            }
            return;
        }
        boolean jumpDown = mc.field_1690.field_1903.method_1434();
        boolean grounded = DoubleJumpFeature.isGrounded(player);
        if (grounded) {
            used = false;
        } else if (wasAirborne && jumpDown && !wasJumpDown && !used
                && DoubleJumpFeature.canDoubleJump(player)
                && ClientPlayNetworking.canSend(DoubleJumpFeature.PACKET)) {
            // Set before sending, so a repeated press in the same airborne stretch is ignored.
            used = true;
            jump(player);
            ClientPlayNetworking.send(DoubleJumpFeature.PACKET, PacketByteBufs.empty());
        }
        wasJumpDown = jumpDown;
        wasAirborne = !grounded;
    }

    private static void jump(class_746 player) {
        class_243 vel = player.method_18798();
        // Vertical speed is replaced, not added, and horizontal speed is kept. 0.42 is the vanilla
        // jump base.
        player.method_18800(vel.field_1352, 0.42F + player.method_37416(), vel.field_1350);
        if (player.method_5624()) {
            // Degrees to radians. At yaw 90 the boost is x -0.2, z 0, in blocks per tick.
            float yaw = player.method_36454() * ((float) Math.PI / 180F);
            player.method_18799(player.method_18798()
                    .method_1031(-class_3532.method_15374(yaw) * 0.2F, 0.0, class_3532.method_15362(yaw) * 0.2F));
        }
        player.method_38785();
        player.method_37908().method_8486(player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14869, class_3419.field_15248, 0.5F, 1.6F, false);
        // Six particles within ±0.25 blocks horizontally, drifting down at 0.05.
        for (int i = 0; i < 6; i++) {
            player.method_37908().method_8406(class_2398.field_11204,
                    player.method_23317() + (player.method_6051().method_43058() - 0.5) * 0.5,
                    player.method_23318(),
                    player.method_23321() + (player.method_6051().method_43058() - 0.5) * 0.5,
                    0.0, -0.05, 0.0);
        }
    }
}
