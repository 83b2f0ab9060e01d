/*
 * Boots a server with an empty config directory and checks how a player's pickaxe break spreads to
 * other blocks with Vein Miner and Excavator. Each test puts a freshly enchanted iron pickaxe in
 * the main hand with hold, lays out blocks with set and breaks one through the player's game mode.
 * It then compares the blocks at chosen positions, read with blocks, and checks the pickaxe's
 * wear. The layouts sit at separate x ranges so one part's leftovers don't touch the next.
 */
package com.sollazo.enchantsexpanded.feature.areamining;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;

import host.Launcher;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Vein Miner and Excavator: a player's break with the pickaxe takes more blocks along. */
class AreaMiningTest {
    @BeforeAll
    static void start() throws Exception {
        System.setProperty("host.configDir", Files.createTempDirectory("config").toString());
        Launcher.boot();
    }

    @Test
    void veinMinerTakesTheConnectedOresOfTheKindAndWinsOverExcavator() {
        // Both enchantments are on the pickaxe. The vein rule is what applies, since the stones
        // touching the origin are left standing.
        ItemStack pick = hold(true, true);
        // Coal ores chained through corners, a diamond ore and a stone touching the origin.
        set(Blocks.COAL_ORE, 0, 1, 2, 1, 2, 3, 2, 3, 4);
        set(Blocks.DIAMOND_ORE, -1, 1, 2);
        set(Blocks.STONE, 0, 2, 2, 1, 1, 2);
        // destroyBlock runs the player's full break, so drops and tool wear happen as they do in
        // play.
        Launcher.player.gameMode.destroyBlock(new BlockPos(0, 1, 2));
        assertEquals(List.of(Blocks.AIR, Blocks.AIR, Blocks.AIR, Blocks.DIAMOND_ORE, Blocks.STONE, Blocks.STONE),
                blocks(0, 1, 2, 1, 2, 3, 2, 3, 4, -1, 1, 2, 0, 2, 2, 1, 1, 2));
        // One point of wear per block broken: the origin plus the two coal ores chained to it.
        assertEquals(3, pick.getDamageValue());
        // Each of the three broken coal ores leaves one coal-ore item inside the box around the
        // origin.
        assertEquals(3, Launcher.level.getEntitiesOfClass(ItemEntity.class, new AABB(-5, -5, -5, 5, 5, 5),
                e -> e.getItem().is(Items.COAL_ORE)).size());

        // A non-ore break takes nothing along.
        set(Blocks.STONE, 10, 1, 2);
        set(Blocks.COAL_ORE, 10, 2, 2);
        Launcher.player.gameMode.destroyBlock(new BlockPos(10, 1, 2));
        // The origin is stone, so the coal ore above it is not taken along.
        assertEquals(List.of(Blocks.AIR, Blocks.COAL_ORE), blocks(10, 1, 2, 10, 2, 2));

        // With 4 uses left it stops before the tool breaks: two extra ores, then the origin wears it.
        pick.setDamageValue(pick.getMaxDamage() - 4);
        set(Blocks.COAL_ORE, 20, 1, 2, 21, 1, 2, 22, 1, 2, 23, 1, 2, 24, 1, 2);
        // There are five ores in a row, but only the origin and its next two neighbours break.
        Launcher.player.gameMode.destroyBlock(new BlockPos(20, 1, 2));
        assertEquals(List.of(Blocks.AIR, Blocks.AIR, Blocks.AIR, Blocks.COAL_ORE, Blocks.COAL_ORE),
                blocks(20, 1, 2, 21, 1, 2, 22, 1, 2, 23, 1, 2, 24, 1, 2));
        assertFalse(pick.isEmpty());
        // Wear goes from max − 4 to max − 1: three blocks cost three points, one use is left, and
        // the pickaxe survives.
        assertEquals(pick.getMaxDamage() - 1, pick.getDamageValue());
    }

    @Test
    void excavatorTakesThePlaneFacingThePlayerNoHarderThanTheFirstBlock() {
        // Only Excavator is on this pickaxe.
        ItemStack pick = hold(false, true);
        // The player looks south at the block's north face: the plane is x -1..1, y 0..2 at z 2.
        set(Blocks.STONE, 0, 1, 2, -1, 0, 2, 1, 0, 2, -1, 1, 2, 1, 2, 2, 0, 1, 3);
        set(Blocks.IRON_ORE, 1, 1, 2);
        set(Blocks.DIRT, -1, 2, 2);
        set(Blocks.BEDROCK, 0, 2, 2);
        // The first block broken is stone. The iron ore, dirt and bedrock in the same plane stay,
        // and so does the stone one step behind the plane at z 3.
        Launcher.player.gameMode.destroyBlock(new BlockPos(0, 1, 2));
        assertEquals(List.of(Blocks.AIR, Blocks.AIR, Blocks.AIR, Blocks.AIR, Blocks.AIR, Blocks.AIR,
                        Blocks.IRON_ORE, Blocks.DIRT, Blocks.BEDROCK, Blocks.STONE),
                blocks(0, 1, 2, -1, 0, 2, 1, 0, 2, -1, 1, 2, 1, 2, 2, 0, 0, 2, 1, 1, 2, -1, 2, 2, 0, 2, 2, 0, 1, 3));
        // Five points of wear for the five stones set in the plane: the origin and four more.
        assertEquals(5, pick.getDamageValue());
    }

    /**
     * Enchants a new iron pickaxe as asked and puts it in the main hand. The returned stack is the
     * one being held, so its damage value shows the wear from the breaks.
     */
    private static ItemStack hold(boolean veinMiner, boolean excavator) {
        ItemStack pick = new ItemStack(Items.IRON_PICKAXE);
        if (veinMiner) pick.enchant(ModEnchantments.VEIN_MINER, 1);
        if (excavator) pick.enchant(ModEnchantments.EXCAVATOR, 1);
        Launcher.player.setItemSlot(EquipmentSlot.MAINHAND, pick);
        return pick;
    }

    /**
     * Coordinates come as x, y, z triples; a length that is not a multiple of 3 throws on the last
     * partial triple.
     */
    private static void set(Block block, int... xyz) {
        for (int i = 0; i < xyz.length; i += 3) {
            Launcher.level.setBlock(new BlockPos(xyz[i], xyz[i + 1], xyz[i + 2]), block.defaultBlockState(), 3);
        }
    }

    /**
     * Reads the block at each x, y, z triple in order, so the result lines up with the expected
     * list.
     */
    private static List<Block> blocks(int... xyz) {
        return java.util.stream.IntStream.iterate(0, i -> i < xyz.length, i -> i + 3)
                .mapToObj(i -> Launcher.level.getBlockState(new BlockPos(xyz[i], xyz[i + 1], xyz[i + 2])).getBlock()).toList();
    }
}
