package com.sollazo.enchantsexpanded.feature.defence;

import host.Launcher;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Blocks;

/** The Fabric server start (optionally with a config file), a stone floor, and the gear these tests hand out. */
final class Arena {
    static final ShieldItem SHIELD = new ShieldItem(new Item.Properties().durability(336));
    static final AxeItem AXE = new AxeItem(Tiers.IRON, 6.0F, -3.1F, new Item.Properties());
    static final SwordItem SWORD = new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties());

    private Arena() {}

    static void boot(String config) throws Exception {
        Path dir = Files.createTempDirectory("config");
        if (config != null) Files.writeString(dir.resolve("enchants_expanded.json"), config);
        System.setProperty("host.configDir", dir.toString());
        Launcher.boot();
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) Launcher.level.setBlock(new BlockPos(x, -1, z), Blocks.STONE.defaultBlockState(), 3);
        }
        Launcher.tick(1);
    }

    static ItemStack stack(Item item, Enchantment enchantment, int level) {
        ItemStack stack = new ItemStack(item);
        if (enchantment != null) stack.enchant(enchantment, level);
        return stack;
    }

    /** A second player standing dz blocks along z from the first one (who looks towards +z). */
    static ServerPlayer playerAt(double dz, ItemStack mainHand) {
        ServerPlayer other = new ServerPlayer(Launcher.server, Launcher.level, UUID.randomUUID());
        other.setPos(Launcher.player.getX(), Launcher.player.getY(), Launcher.player.getZ() + dz);
        other.setItemSlot(EquipmentSlot.MAINHAND, mainHand);
        return other;
    }

    static Slime slimeAt(double dz, ItemStack mainHand) {
        Slime slime = new Slime(Launcher.level);
        slime.setPos(Launcher.player.getX(), Launcher.player.getY(), Launcher.player.getZ() + dz);
        slime.setItemSlot(EquipmentSlot.MAINHAND, mainHand);
        Launcher.level.addFreshEntity(slime);
        return slime;
    }

    /** The first player raises the shield in the off hand through the right-click flow and holds it until it blocks. */
    static void raiseShield(ItemStack shield) {
        Launcher.player.releaseUsingItem();
        Launcher.player.setItemSlot(EquipmentSlot.OFFHAND, shield);
        Launcher.player.gameMode.useItem(Launcher.player, Launcher.level, shield, InteractionHand.OFF_HAND);
        Launcher.tick(5);
    }

    /** Ticks until the item's cooldown has run out; returns how many ticks that took. */
    static int cooldownTicks(Player player, Item item) {
        int ticks = 0;
        while (player.getCooldowns().isOnCooldown(item) && ticks < 10_000) {
            Launcher.tick(1);
            ticks++;
        }
        return ticks;
    }
}
