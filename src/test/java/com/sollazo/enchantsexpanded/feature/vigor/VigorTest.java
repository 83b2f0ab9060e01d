/*
 * Checks that a Vigor III chestplate raises its wearer's maximum health from 20 to 23, for the
 * booted host's player and for spawned slimes. The tests cover putting the chestplate on, taking
 * it off, saving and reloading a mob, and respawning a living player. Each check runs one
 * `Launcher.tick` before asserting, because the new maximum only shows after a tick. All tests
 * share the static `Launcher.player` and level.
 */
package com.sollazo.enchantsexpanded.feature.vigor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;

import host.Launcher;

import java.nio.file.Files;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 3: a Vigor III chestplate put on and taken off, by a player and a mob, and across load and respawn. */
class VigorTest {
    /**
     * A plain iron chestplate item, shared by every stack that `vigor()` builds.
     */
    private static final Item CHESTPLATE = new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.CHESTPLATE, new Item.Properties());

    @BeforeAll
    static void start() throws Exception {
        // The property is set before `Launcher.boot()`, so the boot reads its config from a fresh,
        // empty temporary folder.
        System.setProperty("host.configDir", Files.createTempDirectory("config").toString());
        Launcher.boot();
    }

    /**
     * Returns a new enchanted stack on each call, so no two slots hold the same stack.
     */
    private static ItemStack vigor() {
        ItemStack stack = new ItemStack(CHESTPLATE);
        stack.enchant(ModEnchantments.VIGOR, 3);
        return stack;
    }

    @Test
    void aPlayersMaxHealthFollowsTheChestplateAndHealthIsClampedWhenItComesOff() {
        ServerPlayer player = Launcher.player;
        player.setItemSlot(EquipmentSlot.CHEST, vigor());
        Launcher.tick(1);
        assertEquals(23.0F, player.getMaxHealth());
        // Fills the player to the raised maximum, so taking the chestplate off has to clamp 23
        // down to 20.
        player.setHealth(23.0F);

        player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        Launcher.tick(1);
        assertEquals(20.0F, player.getMaxHealth());
        assertEquals(20.0F, player.getHealth());
    }

    @Test
    void aMobPuttingItOnKeepsItsHealthFraction() {
        Slime mob = new Slime(Launcher.level);
        Launcher.level.addFreshEntity(mob);
        // 10 of a base 20 is half of full health.
        mob.setHealth(10.0F);
        mob.setItemSlot(EquipmentSlot.CHEST, vigor());
        Launcher.tick(1);
        assertEquals(23.0F, mob.getMaxHealth());
        // Half is kept: 0.5 × 23 = 11.5.
        assertEquals(11.5F, mob.getHealth());
    }

    @Test
    void aSavedHealthAboveTheBaseMaximumIsRestoredOnLoad() {
        Slime mob = new Slime(Launcher.level);
        Launcher.level.addFreshEntity(mob);
        mob.setItemSlot(EquipmentSlot.CHEST, vigor());
        Launcher.tick(1);
        // Whether the put-on left the mob at 20 or 23, healing 3 puts it at the 23 cap, so 23 is
        // what gets saved.
        mob.heal(3.0F);
        CompoundTag saved = mob.saveWithoutId(new CompoundTag());
        mob.discard();

        // Read back as the level loads it: health first (capped at the base 20), then its armor.
        Slime loaded = new Slime(Launcher.level);
        loaded.load(saved);
        // With no armor yet, the loaded health of 23 is capped at the base maximum of 20.
        assertEquals(20.0F, loaded.getHealth());
        loaded.setItemSlot(EquipmentSlot.CHEST, vigor());
        Launcher.level.addFreshEntity(loaded);
        Launcher.tick(1);
        // Once the chestplate is back and a tick has run, the saved 23 is restored, not the capped
        // 20.
        assertEquals(23.0F, loaded.getHealth());
    }

    @Test
    void aLivingPlayersCopyKeepsItsHealthAboveTheBaseMaximum() {
        ServerPlayer player = Launcher.player;
        player.setItemSlot(EquipmentSlot.CHEST, vigor());
        Launcher.tick(1);
        player.heal(3.0F);
        // Passing `true` copies a living player, not one returning from death.
        ServerPlayer copy = Launcher.server.getPlayerList().respawn(player, true);
        // The fresh copy has no raised maximum yet, so it starts capped at 20.
        assertEquals(20.0F, copy.getHealth());
        Launcher.tick(1);
        assertEquals(23.0F, copy.getMaxHealth());
        assertEquals(23.0F, copy.getHealth());
        // Later tests use `Launcher.player`, so it must point at the live copy.
        Launcher.player = copy;
    }
}
