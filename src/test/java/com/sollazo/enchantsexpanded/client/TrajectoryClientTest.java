/*
 * Checks the client preview of a Trajectory bow: after a full draw, rendering the level must yield
 * a single lines buffer whose last eight vertices form the impact marker on a stone wall ahead. It
 * then sends the server's speed packet with a ratio of 0.5 for the bow and arrow pair and expects
 * the marker more than half a block lower. render() clears the recorded buffers and draws one
 * frame; markerY averages the marker's heights.
 */
package com.sollazo.enchantsexpanded.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.feature.trajectory.TrajectorySpeed;

import host.Launcher;

import java.nio.file.Files;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 18, client half: a drawn Trajectory bow previews its flight as lines with an impact marker, at the server's speed ratio. */
class TrajectoryClientTest {
    @BeforeAll
    static void start() throws Exception {
        System.setProperty("host.configDir", Files.createTempDirectory("config").toString());
        Launcher.boot();
    }

    @Test
    void aDrawnBowDrawsItsPathAndAMarkerOnTheWallAndASlowerRatioLandsLower() {
        Minecraft client = Launcher.client;
        client.level.setBlock(new BlockPos(0, -1, 0), Blocks.STONE.defaultBlockState(), 3);
        // A wall four blocks high at z 10, so the arrow's path meets its face rather than the
        // floor.
        for (int y = 0; y < 4; y++) client.level.setBlock(new BlockPos(0, y, 10), Blocks.STONE.defaultBlockState(), 3);
        client.player.setPos(0.5, 0.0, 0.5); // facing +z, on the floor
        ItemStack bow = new ItemStack(Items.BOW);
        bow.enchant(ModEnchantments.TRAJECTORY, 1);
        client.player.setItemSlot(EquipmentSlot.MAINHAND, bow);
        // Arrows in the off hand give the bow ammunition to draw with.
        client.player.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.ARROW, 16));
        client.player.startUsingItem(InteractionHand.MAIN_HAND);
        Launcher.tick(20); // full draw

        List<BufferBuilder.Vertex> path = render(client);
        assertTrue(path.size() > 8, path.toString());
        // The last eight vertices of the list are taken as the marker.
        List<BufferBuilder.Vertex> marker = path.subList(path.size() - 8, path.size());
        // The wall's face is at z 10; 0.01 in front is 9.99, and less the eye's 0.5 that is 9.49.
        for (BufferBuilder.Vertex v : marker) {
            assertEquals(9.49, v.z(), 1.0E-4); // the wall's face, 0.01 off it, seen from the eye at z 0.5
            // Rebuilds the colour as 0xRRGGBB from the vertex's channels.
            assertEquals(0x4FD8FF, v.r() << 16 | v.g() << 8 | v.b());
        }
        double fullSpeed = markerY(marker);

        FriendlyByteBuf ratio = PacketByteBufs.create();
        // The key names the bow and arrow pair, written with TrajectorySpeed's length limit.
        ratio.writeUtf(TrajectorySpeed.key(Items.BOW, Items.ARROW), TrajectorySpeed.MAX_KEY_LENGTH);
        ratio.writeFloat(0.5F);
        ServerPlayNetworking.send(Launcher.player, TrajectorySpeed.SPEED_PACKET, ratio);
        path = render(client);
        // Half speed must bring the marker down by more than 0.5 blocks at the wall.
        assertTrue(markerY(path.subList(path.size() - 8, path.size())) < fullSpeed - 0.5);
    }

    private static List<BufferBuilder.Vertex> render(Minecraft client) {
        MultiBufferSource.BufferSource buffers = client.renderBuffers().bufferSource();
        buffers.drawn.clear();
        client.gameRenderer.renderLevel(0.0F, 0L, new PoseStack());
        // Exactly one buffer drawn, so the preview is the only thing in this frame.
        assertEquals(1, buffers.drawn.size());
        assertEquals(RenderType.lines(), buffers.drawn.get(0).type());
        return buffers.drawn.get(0).vertices();
    }

    private static double markerY(List<BufferBuilder.Vertex> marker) {
        return marker.stream().mapToDouble(BufferBuilder.Vertex::y).average().orElseThrow();
    }
}
