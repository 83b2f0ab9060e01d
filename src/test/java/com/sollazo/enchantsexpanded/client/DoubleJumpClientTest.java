/*
 * Drives a client and server booted by Launcher to check Double Jump boots: a new jump press while
 * falling sets the client's upward speed to a jump, draws six cloud particles on the client, and
 * sends a packet the server acts on by lowering fall distance, adding eight clouds and playing a
 * flap for others. The server also refuses the packet when the jump was already used in that
 * airtime or the player is on the ground. standOnStone puts the client player on a server-placed
 * stone block, and clouds counts recorded cloud particles.
 */
package com.sollazo.enchantsexpanded.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.feature.doublejump.DoubleJumpFeature;

import host.Launcher;

import java.nio.file.Files;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 8: a fresh jump press in mid-air jumps again on the client and asks the server, which checks it. */
class DoubleJumpClientTest {
    private static Minecraft client;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("host.configDir", Files.createTempDirectory("config").toString());
        Launcher.boot();
        client = Launcher.client;
        ItemStack boots = new ItemStack(Items.LEATHER_BOOTS);
        boots.enchant(ModEnchantments.DOUBLE_JUMP, 1);
        client.player.setItemSlot(EquipmentSlot.FEET, boots);
        // The server's player gets a copy, so both sides wear the enchanted boots without sharing
        // one stack.
        Launcher.player.setItemSlot(EquipmentSlot.FEET, boots.copy());
    }

    @Test
    void aJumpPressInMidAirJumpsAgainAndTheServerResetsTheFallWithCloudsAndAFlap() {
        standOnStone(new BlockPos(50, -1, 50));
        // Held for one tick from the ground and then released, so the later press counts as fresh.
        client.options.keyJump.setDown(true); // jumps from the ground
        Launcher.tick(1);
        client.options.keyJump.setDown(false);
        Launcher.tick(8); // past the top, falling
        assertTrue(client.player.getDeltaMovement().y < 0.0);
        assertEquals(0, clouds(client.level.particles));
        client.options.keyJump.setDown(true);
        Launcher.tick(1);
        // 0.42 is the normal jump speed, so the falling speed is set to a jump rather than added
        // to.
        assertEquals(0.42F, client.player.getDeltaMovement().y, 1.0E-6);
        assertEquals(6, clouds(client.level.particles));
        // Read before the server's tick so the drop can be measured against it.
        float fallen = Launcher.player.fallDistance;
        Launcher.tick(1); // the server runs the packet's task
        assertTrue(Launcher.player.fallDistance < fallen, Launcher.player.fallDistance + " vs " + fallen);
        assertEquals(8, clouds(Launcher.level.particles));
        assertTrue(Launcher.level.sounds.stream()
                .anyMatch(s -> s.what().equals("minecraft:entity.phantom.flap") && s.except() == Launcher.player), "a flap for others");

        // A second press in the same airtime: the client holds back, and the server refuses a resent packet.
        client.options.keyJump.setDown(false);
        Launcher.tick(1);
        client.options.keyJump.setDown(true);
        // Sent by hand as a client ignoring its own limit would; the server must refuse it.
        ClientPlayNetworking.send(DoubleJumpFeature.PACKET, PacketByteBufs.create());
        Launcher.tick(2);
        client.options.keyJump.setDown(false);
        // Both counts are unchanged from the first double jump: six on the client, eight on the
        // server.
        assertEquals(6, clouds(client.level.particles));
        assertEquals(8, clouds(Launcher.level.particles));
    }

    @Test
    void theServerRefusesAGroundedPlayer() {
        standOnStone(new BlockPos(0, -1, 0));
        int sounds = Launcher.level.sounds.size();
        // A packet from a grounded player; an unchanged sound count shows the server did nothing.
        ClientPlayNetworking.send(DoubleJumpFeature.PACKET, PacketByteBufs.create());
        Launcher.tick(1);
        assertTrue(Launcher.player.onGround());
        assertEquals(sounds, Launcher.level.sounds.size());
    }

    /** The block is stone on the server, which sends it to the client; the client player stands on it. */
    private static void standOnStone(BlockPos pos) {
        Launcher.level.setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
        client.player.setPos(pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5);
        client.player.setDeltaMovement(0.0, 0.0, 0.0);
        // Two ticks let the block reach the client and the player settle on it.
        Launcher.tick(2);
        assertTrue(client.player.onGround());
    }

    private static long clouds(List<Level.Recorded> particles) {
        return particles.stream().filter(p -> p.what().equals("minecraft:cloud")).count();
    }
}
