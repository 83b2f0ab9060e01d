/*
 * Boots a server whose config sets Experience's bonus to 2.0 per level, so level III multiplies XP
 * by 1 + 3 × 2 = 7. Each test sets the main-hand item with hold, makes XP drop by breaking a block
 * or killing a mob, and sums every orb in the level with takeOrbs. takeOrbs also removes those
 * orbs, so the next count starts from zero. Blocks are broken at one fixed position, and mobs
 * spawn with 0.1 health so a single hit or trident kills them.
 */
package com.sollazo.enchantsexpanded.feature.experience;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;

import host.Launcher;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Experience III with 2.0 per level in the config: block, kill and dragon XP × 7. */
class ExperienceTest {
    @BeforeAll
    static void start() throws Exception {
        Path config = Files.createTempDirectory("config");
        Files.writeString(config.resolve("enchants_expanded.json"), "{\"experience\": {\"bonusPerLevel\": 2.0}}");
        System.setProperty("host.configDir", config.toString());
        Launcher.boot();
    }

    @Test
    void brokenBlocksDropSevenTimesTheirXp() {
        hold(Items.IRON_PICKAXE, 3);
        // Their plain drops vary, so the check is that each total is a non-zero multiple of 7.
        for (Block block : List.of(Blocks.DIAMOND_ORE, Blocks.REDSTONE_ORE, Blocks.SPAWNER)) {
            int xp = breakBlock(block);
            assertTrue(xp >= 7 && xp % 7 == 0, block + " gave " + xp);
        }
        // Zero XP stays zero, and a tool without the enchantment gives the plain 3..7 of diamond ore.
        assertEquals(0, breakBlock(Blocks.STONE));
        // With an unenchanted pickaxe, diamond ore gives its own 3 to 7 XP, not multiplied.
        hold(Items.IRON_PICKAXE, 0);
        int plain = breakBlock(Blocks.DIAMOND_ORE);
        assertTrue(plain >= 3 && plain <= 7, "plain " + plain);
    }

    @Test
    void killsByHandOrThrownTridentAndTheDragonDropSevenTimesTheirXp() {
        hold(Items.IRON_PICKAXE, 3);
        Slime slime = spawn(new Slime(Launcher.level), 0, 0, 2);
        Launcher.player.attack(slime);
        // The slime's drop times 7: 2 × 7 = 14.
        assertEquals(14, takeOrbs());

        // Thrown from an enchanted trident while the hand is empty.
        hold(Items.AIR, 0);
        // The hand is empty, so the multiplier has to come from the thrown trident's own enchanted
        // stack.
        ItemStack trident = new ItemStack(new TridentItem(new Item.Properties().durability(250)));
        trident.enchant(ModEnchantments.EXPERIENCE, 3);
        Slime target = spawn(new Slime(Launcher.level), 0, 0, 8);
        ThrownTrident thrown = new ThrownTrident(Launcher.level, Launcher.player, trident);
        // The trident starts three blocks short of the slime at z 8 and flies along +z at 2.5
        // blocks per tick, so it reaches the slime within the three ticks.
        thrown.setPos(0.0, 0.5, 5.0);
        thrown.shoot(0.0, 0.0, 1.0, 2.5F, 0.0F);
        Launcher.level.addFreshEntity(thrown);
        Launcher.tick(3);
        assertTrue(target.isDeadOrDying());
        assertEquals(14, takeOrbs());

        hold(Items.IRON_PICKAXE, 3);
        EnderDragon dragon = spawn(new EnderDragon(Launcher.level), 0, 0, 2);
        Launcher.player.attack(dragon);
        // The dragon is removed only after its death plays out over ticks, so 200 ticks are
        // waited.
        Launcher.tick(200);
        assertTrue(dragon.isRemoved());
        // 7 × 500 = 3500.
        assertEquals(3500, takeOrbs());
    }

    private static void hold(Item item, int level) {
        ItemStack stack = new ItemStack(item);
        // Level 0 leaves the stack plain, and with Items.AIR the hand stays empty.
        if (level > 0) stack.enchant(ModEnchantments.EXPERIENCE, level);
        Launcher.player.setItemSlot(EquipmentSlot.MAINHAND, stack);
    }

    private static int breakBlock(Block block) {
        // Always the same spot; setBlock replaces whatever the previous call left there.
        BlockPos pos = new BlockPos(0, 1, 2);
        Launcher.level.setBlock(pos, block.defaultBlockState(), 3);
        Launcher.player.gameMode.destroyBlock(pos);
        return takeOrbs();
    }

    /** A mob one hit from death at (x, y, z). */
    private static <T extends LivingEntity> T spawn(T mob, double x, double y, double z) {
        mob.setPos(x, y, z);
        // Health is set to 0.1 before the mob is added so one hit is enough.
        mob.setHealth(0.1F);
        Launcher.level.addFreshEntity(mob);
        return mob;
    }

    /** The XP of every orb in the level, which are then removed. */
    private static int takeOrbs() {
        int xp = 0;
        // The box reaches 10,000 blocks in every direction, covering every orb the tests create.
        for (ExperienceOrb orb : Launcher.level.getEntitiesOfClass(ExperienceOrb.class, new AABB(-1e4, -1e4, -1e4, 1e4, 1e4, 1e4), o -> true)) {
            xp += orb.getValue();
            orb.discard();
        }
        return xp;
    }
}
