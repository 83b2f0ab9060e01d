package com.sollazo.enchantsexpanded.feature;

import host.Launcher;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Blocks;

/** For the fight tests: the Fabric start with a config file, a stone floor, mobs and enchanted gear. */
public final class Fights {
    private Fights() {
    }

    /** Starts the mod with this config, lays a floor under the spawn and lets everyone land. */
    public static void boot(String config) throws Exception {
        Path dir = Files.createTempDirectory("config");
        Files.writeString(dir.resolve("enchants_expanded.json"), config);
        System.setProperty("host.configDir", dir.toString());
        Launcher.boot();
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                Launcher.level.setBlock(new BlockPos(x, -1, z), Blocks.STONE.defaultBlockState(), 3);
            }
        }
        Launcher.tick(1);
    }

    /** Puts the entity on the floor at (x, 0.5) and lets it land. */
    public static <T extends Entity> T spawn(T entity, double x) {
        entity.setPos(x, 0.0, 0.5);
        Launcher.level.addFreshEntity(entity);
        Launcher.tick(1);
        return entity;
    }

    public static ItemStack sword(Enchantment enchantment, int level) {
        return enchanted(new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties()), enchantment, level);
    }

    public static ItemStack axe(Enchantment enchantment, int level) {
        return enchanted(new AxeItem(Tiers.IRON, 6.0F, -3.1F, new Item.Properties()), enchantment, level);
    }

    public static ItemStack armour(ArmorItem.Type type, Enchantment enchantment, int level) {
        return enchanted(new ArmorItem(ArmorMaterials.LEATHER, type, new Item.Properties()), enchantment, level);
    }

    private static ItemStack enchanted(Item item, Enchantment enchantment, int level) {
        ItemStack stack = new ItemStack(item);
        stack.enchant(enchantment, level);
        return stack;
    }
}
