/*
 * Boots a world once. Before each test the player's inventory is emptied, loose items and XP orbs
 * are discarded, and the player is given an iron pickaxe with Vacuum. Blocks broken or mobs killed
 * in melee by that player should land in the inventory, or at the player's feet when it is full,
 * with their XP orbs appearing at the player. A nested break by another player without Vacuum, and
 * a kill by a thrown trident, should drop where they happen. all() finds entities of one type in a
 * box 20000 blocks wide.
 */
package com.sollazo.enchantsexpanded.feature.vacuum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;

import host.Launcher;

import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vacuum: what the player breaks or kills by hand goes into the inventory, its XP appears at the player. */
class VacuumTest {
    /**
     * The block being broken, one block up and two along z from the origin.
     */
    private static final BlockPos POS = new BlockPos(0, 1, 2);
    private ServerPlayer player;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("host.configDir", Files.createTempDirectory("config").toString());
        Launcher.boot();
    }

    @BeforeEach
    void holdAVacuumPickaxe() {
        player = Launcher.player;
        // The pickaxe is set after the inventory is cleared, so the first item picked up lands in
        // slot 1.
        Collections.fill(player.getInventory().items, ItemStack.EMPTY);
        all(Entity.class).stream().filter(e -> e instanceof ItemEntity || e instanceof ExperienceOrb).forEach(Entity::discard);
        ItemStack pick = new ItemStack(Items.IRON_PICKAXE);
        pick.enchant(ModEnchantments.VACUUM, 1);
        player.setItemSlot(EquipmentSlot.MAINHAND, pick);
    }

    @Test
    void brokenBlocksGoToTheInventoryOrItsFeetAndTheirXpToThePlayer() {
        Launcher.level.setBlock(POS, Blocks.DIAMOND_ORE.defaultBlockState(), 3);
        player.gameMode.destroyBlock(POS);
        assertEquals(1, player.getInventory().items.get(1).getCount());
        assertTrue(player.getInventory().items.get(1).is(Items.DIAMOND_ORE));
        assertEquals(List.of(), all(ItemEntity.class));
        // A single orb, placed exactly at the player's position.
        assertEquals(List.of(player.position()), all(ExperienceOrb.class).stream().map(Entity::position).toList());

        // A full inventory: the drop lies at the player's feet.
        for (int i = 1; i < 36; i++) player.getInventory().items.set(i, new ItemStack(Items.STONE, 64));
        Launcher.level.setBlock(POS, Blocks.DIAMOND_ORE.defaultBlockState(), 3);
        player.gameMode.destroyBlock(POS);
        List<ItemEntity> dropped = all(ItemEntity.class);
        assertEquals(1, dropped.size());
        assertTrue(dropped.get(0).getItem().is(Items.DIAMOND_ORE));
        assertEquals(player.position(), dropped.get(0).position());
    }

    @Test
    void aNestedBreakWithoutVacuumDropsOnTheGroundAndTheOuterXpStillComes() {
        // Another player's plain break happens while this block's break is dropping.
        ServerPlayer other = new ServerPlayer(Launcher.server, Launcher.level, UUID.randomUUID());
        other.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_PICKAXE));
        BlockPos inner = new BlockPos(5, 1, 5);
        Launcher.level.setBlock(inner, Blocks.DIAMOND_ORE.defaultBlockState(), 3);
        // A block with a fixed XP of 4 whose drop step first has the other player break the inner
        // ore, then drops as usual. The inner break therefore happens while the outer break is
        // still dropping.
        DropExperienceBlock outer = new DropExperienceBlock(UniformInt.of(4, 4), Properties.of().strength(1.0F)) {
            @Override
            public void spawnAfterBreak(BlockState state, ServerLevel level, BlockPos pos, ItemStack tool, boolean dropXp) {
                other.gameMode.destroyBlock(inner);
                super.spawnAfterBreak(state, level, pos, tool, dropXp);
            }
        };
        Launcher.level.setBlock(POS, outer.defaultBlockState(), 3);
        player.gameMode.destroyBlock(POS);
        List<ItemEntity> dropped = all(ItemEntity.class);
        assertEquals(1, dropped.size());
        // The ore from the inner break is the only item and lies on the ground near the inner
        // block.
        assertTrue(dropped.get(0).position().distanceTo(Vec3.atCenterOf(inner)) < 0.5);
        List<ExperienceOrb> orbs = all(ExperienceOrb.class);
        // Two orbs: the inner block's, at its centre, and the outer block's 4 XP, at the player.
        assertEquals(2, orbs.size());
        assertTrue(orbs.get(0).position().distanceTo(Vec3.atCenterOf(inner)) < 0.01);
        assertEquals(player.position(), orbs.get(1).position());
        assertEquals(4, orbs.get(1).getValue());
    }

    @Test
    void meleeKillsGoToThePlayerAndRangedKillsNot() {
        // At 0.1 health a single hit kills the slime.
        Slime slime = slimeHolding(0, 0, 2);
        player.attack(slime);
        // The dirt the slime held goes to slot 1 instead of the ground.
        assertTrue(player.getInventory().items.get(1).is(Items.DIRT));
        assertEquals(List.of(), all(ItemEntity.class));
        assertEquals(List.of(player.position()), all(ExperienceOrb.class).stream().map(Entity::position).toList());

        // Killed by a thrown trident while the pickaxe is held: drops and XP stay at the slime.
        Slime target = slimeHolding(0, 0, 8);
        // The trident starts at z 5, moving toward the slime at z 8 at speed 2.5, so it kills
        // within the 3 ticks; the player is only its owner.
        ThrownTrident thrown = new ThrownTrident(Launcher.level, player, new ItemStack(new TridentItem(new Item.Properties())));
        thrown.setPos(0.0, 0.5, 5.0);
        thrown.shoot(0.0, 0.0, 1.0, 2.5F, 0.0F);
        Launcher.level.addFreshEntity(thrown);
        Launcher.tick(3);
        assertTrue(target.isDeadOrDying());
        // Drops and orbs stay within a block of the dead slime.
        assertTrue(all(ItemEntity.class).get(0).position().distanceTo(target.position()) < 1.0);
        assertTrue(all(ExperienceOrb.class).get(0).position().distanceTo(target.position()) < 1.0);
    }

    private static Slime slimeHolding(double x, double y, double z) {
        Slime slime = new Slime(Launcher.level);
        slime.setPos(x, y, z);
        slime.setHealth(0.1F);
        slime.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.DIRT));
        Launcher.level.addFreshEntity(slime);
        return slime;
    }

    private static <T extends Entity> List<T> all(Class<T> type) {
        return Launcher.level.getEntitiesOfClass(type, new AABB(-1e4, -1e4, -1e4, 1e4, 1e4, 1e4), e -> true);
    }
}
