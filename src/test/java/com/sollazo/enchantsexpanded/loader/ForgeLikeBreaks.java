/*
 * Tests block breaking on a Forge-like loader; each loader's subclass supplies the setup. One test
 * breaks a diamond ore vein with a pickaxe carrying Experience III, Vacuum and Vein Miner. It
 * checks that both ores break, the drops go into the inventory, and each XP orb appears at the
 * player at seven times the ore's XP. The other test checks that Excavator clears the 3 × 3 plane
 * facing the player. Both run on the same booted level and player, so the break sites are placed
 * apart.
 */
package com.sollazo.enchantsexpanded.loader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;

import host.Launcher;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The Forge and NeoForge break: the BreakEvent's XP (× 7 here by Experience III at 2.0 per level) popped
 * at the Vacuum player, and the mod's own after-break hook driving Vein Miner and Excavator.
 */
public abstract class ForgeLikeBreaks {
    @BeforeAll
    static void start() throws Exception {
        Path config = Files.createTempDirectory("config");
        // Written before boot, so the config sets Experience to 2.0 per level, giving 1 + 3 × 2.0
        // = 7 times the XP at level III.
        Files.writeString(config.resolve("enchants_expanded.json"), "{\"experience\": {\"bonusPerLevel\": 2.0}}");
        System.setProperty("host.configDir", config.toString());
        Launcher.boot();
    }

    @Test
    void aVeinOfOresComesWithItsXpTimesSevenIntoTheInventory() {
        ItemStack pick = new ItemStack(Items.IRON_PICKAXE);
        pick.enchant(ModEnchantments.EXPERIENCE, 3);
        pick.enchant(ModEnchantments.VACUUM, 1);
        pick.enchant(ModEnchantments.VEIN_MINER, 1);
        Launcher.player.setItemSlot(EquipmentSlot.MAINHAND, pick);
        Launcher.level.setBlock(new BlockPos(0, 1, 2), Blocks.DIAMOND_ORE.defaultBlockState(), 3);
        // This ore differs from the first by one in every axis, so it touches the first only at a
        // corner, and Vein Miner has to follow that diagonal link.
        Launcher.level.setBlock(new BlockPos(1, 2, 3), Blocks.DIAMOND_ORE.defaultBlockState(), 3);
        Launcher.player.gameMode.destroyBlock(new BlockPos(0, 1, 2));
        assertTrue(Launcher.level.getBlockState(new BlockPos(1, 2, 3)).isAir());
        // One point of durability for each of the two ores.
        assertEquals(2, pick.getDamageValue());
        // Vacuum stacks both drops in slot 1, beside the held pickaxe.
        assertTrue(Launcher.player.getInventory().items.get(1).is(Items.DIAMOND_ORE));
        assertEquals(2, Launcher.player.getInventory().items.get(1).getCount());
        // The box reaches ±100 around the origin, covering both break sites.
        var orbs = Launcher.level.getEntitiesOfClass(ExperienceOrb.class, new AABB(-100, -100, -100, 100, 100, 100), o -> true);
        // One orb for each broken ore.
        assertEquals(2, orbs.size());
        for (ExperienceOrb orb : orbs) {
            assertEquals(Launcher.player.position(), orb.position());
            // Diamond ore gives 3 to 7 XP, so times 7 each orb is a multiple of 7 from 21 to 49.
            assertTrue(orb.getValue() >= 21 && orb.getValue() % 7 == 0, "xp " + orb.getValue());
        }
    }

    @Test
    void excavatorTakesTheLookedAtPlane() {
        ItemStack pick = new ItemStack(Items.IRON_PICKAXE);
        pick.enchant(ModEnchantments.EXCAVATOR, 1);
        Launcher.player.setItemSlot(EquipmentSlot.MAINHAND, pick);
        // Looking south at the north face of (10, 1, 2): the plane is x 9..11, y 0..2, one block behind stays.
        Launcher.player.setPos(10.5, 0.0, 0.5);
        // Fills an 18-block box, 3 × 3 × 2, so a wrong plane or depth would show.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(9, 0, 2), new BlockPos(11, 2, 3))) {
            Launcher.level.setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
        }
        Launcher.player.gameMode.destroyBlock(new BlockPos(10, 1, 2));
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(9, 0, 2), new BlockPos(11, 2, 3))) {
            // A block is air exactly when it lies in the front layer, z = 2.
            assertEquals(pos.getZ() == 2, Launcher.level.getBlockState(pos).isAir(), pos.toString());
        }
        // Nine blocks in the plane, one point of damage each.
        assertEquals(9, pick.getDamageValue());
    }
}
