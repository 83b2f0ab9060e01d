/*
 * Fires bow, crossbow and trident shots from a player standing on a stone floor. Duplicate should
 * add copies, Bind should redirect shots to nearby targets, and Longshot should raise damage at
 * range. The world boots once for the class. Before each test every entity except the player is
 * discarded, and the player goes back to the origin, level and facing +x. Shots go through the
 * player's own use path: use() draws and releases, charged() loads a crossbow and rightClick()
 * fires it. arrows() lists the live projectiles, and the COPY tag separates spawned copies and
 * redirects from the shot the weapon fired.
 */
package com.sollazo.enchantsexpanded.feature.ranged;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.feature.bind.BindArrow;

import host.Launcher;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 19 (Duplicate), 20 (Bind) and 27 (Longshot): shots through the bow, crossbow and trident. */
class RangedShotsTest {
    /**
     * Entity tag carried by Duplicate copies and Bind redirect arrows, but not by the projectile
     * the weapon itself fired.
     */
    private static final String COPY = "enchants_expanded.copy";

    @BeforeAll
    static void start() throws Exception {
        // Set before boot so the world starts from a new, empty config directory.
        System.setProperty("host.configDir", Files.createTempDirectory("config").toString());
        Launcher.boot();
        // A stone floor one block below the feet spans x −3..45 and z −8..20. It covers the
        // 40-block Longshot target and the Bind slimes from z −3 to 17. Flag 3 updates neighbours
        // and clients.
        for (int x = -3; x <= 45; x++) {
            for (int z = -8; z <= 20; z++) Launcher.level.setBlock(new BlockPos(x, -1, z), Blocks.STONE.defaultBlockState(), 3);
        }
    }

    @BeforeEach
    void clear() {
        // Only the player is kept; the tick lets the discards take effect before the next test
        // counts projectiles.
        Launcher.level.getAllEntities().forEach(e -> { if (e != Launcher.player) e.discard(); });
        Launcher.tick(1);
        Launcher.player.setPos(0.0, 0.0, 0.0);
        Launcher.player.setYRot(-90.0F); // facing +x
        Launcher.player.setXRot(0.0F);
    }

    @Test
    void duplicateBowShotSpawnsHalfDamageCopiesThatEachHitAndDespawn() {
        // The target sits 5 blocks ahead on the line of fire.
        Slime target = spawn(new Slime(Launcher.level), 5, 0);
        ItemStack bow = enchanted(Items.BOW, ModEnchantments.DUPLICATE, 2);
        use(bow, 10);
        List<AbstractArrow> arrows = arrows();
        // Level 2 gives the fired arrow plus two copies.
        assertEquals(3, arrows.size());
        AbstractArrow original = arrows.stream().filter(a -> !a.getTags().contains(COPY)).findFirst().orElseThrow();
        assertEquals(AbstractArrow.Pickup.ALLOWED, original.pickup);
        // The original is picked up as exactly one arrow of ammo, while copies cannot be picked up
        // at all.
        assertEquals(1, ((BindArrow) original).getPickupStack().getCount(), "one of the ammo");
        for (AbstractArrow copy : arrows) {
            if (copy == original) continue;
            assertEquals(original.getBaseDamage() * 0.5, copy.getBaseDamage());
            assertEquals(AbstractArrow.Pickup.DISALLOWED, copy.pickup);
        }
        float full = target.getMaxHealth();
        // Eight ticks are enough for the volley to cross the 5 blocks.
        Launcher.tick(8);
        // the original hits for 3; each copy of the same volley skips its hurt cooldown and hits for 2
        assertEquals(3.0F + 2.0F + 2.0F, full - target.getHealth());
        // a volley that hits nothing: the copies despawn after 100 ticks, the original stays
        target.discard();
        // With the target gone, the second volley hits nothing; the first volley's copies were
        // already counted as hits and take no part here.
        use(bow, 10);
        Launcher.tick(80);
        // At 80 ticks the copies are still short of the 100-tick limit, so all three remain.
        assertEquals(3, arrows().size());
        Launcher.tick(40);
        // At 80 + 40 = 120 ticks both copies have despawned, and only the original is left.
        assertEquals(1, arrows().size());
        assertTrue(!arrows().get(0).getTags().contains(COPY));
    }

    @Test
    void duplicateTridentCopiesLoseLoyaltyAndChannelingAndHitForHalf() {
        ItemStack trident = enchanted(Items.TRIDENT, ModEnchantments.DUPLICATE, 1);
        trident.enchant(Enchantments.LOYALTY, 3);
        trident.enchant(Enchantments.CHANNELING, 1);
        Slime target = spawn(new Slime(Launcher.level), 5, 0);
        // A slight downward pitch brings the trident onto the slime 5 blocks away.
        Launcher.player.setXRot(8.0F);
        use(trident, 10);
        List<AbstractArrow> thrown = arrows();
        // Level 1 gives one copy next to the thrown trident.
        assertEquals(2, thrown.size());
        AbstractArrow copy = thrown.stream().filter(a -> a.getTags().contains(COPY)).findFirst().orElseThrow();
        assertTrue(copy instanceof ThrownTrident);
        ItemStack copyStack = ((BindArrow) copy).getPickupStack();
        assertEquals(0, EnchantmentHelper.getItemEnchantmentLevel(Enchantments.LOYALTY, copyStack));
        assertEquals(0, EnchantmentHelper.getItemEnchantmentLevel(Enchantments.CHANNELING, copyStack));
        // The copy keeps Duplicate but loses Loyalty and Channeling.
        assertEquals(1, EnchantmentHelper.getItemEnchantmentLevel(ModEnchantments.DUPLICATE, copyStack));
        // The real trident is removed, so only the copy's hit counts.
        thrown.stream().filter(a -> a != copy).forEach(Entity::discard);
        Launcher.tick(6);
        // 4 is half of the trident's usual 8 melee damage.
        assertEquals(4.0F, target.getMaxHealth() - target.getHealth());
    }

    @Test
    void bindRedirectsToTheNearestVisibleTargetsButNeverTheShooterPetsOrHitTargets() {
        ItemStack crossbow = charged(enchanted(Items.CROSSBOW, ModEnchantments.BIND, 2));
        // Four slimes are spaced along x = 3 at z 0, 5, 11 and 17. The bolt hits the first, Bind
        // carries it to the second and third, and the chain ends before the slime at z 17.
        Slime first = spawn(new Slime(Launcher.level), 3, 0);
        Slime second = spawn(new Slime(Launcher.level), 3, 5);
        Slime third = spawn(new Slime(Launcher.level), 3, 11);
        Slime beyondLevel = spawn(new Slime(Launcher.level), 3, 17);
        // This slime at z −3 is nearer to the first than the one at z 5 is, but the wall below
        // hides it.
        Slime behindWall = spawn(new Slime(Launcher.level), 3, -3);
        // A 5 × 3 stone wall at z = −2 blocks the line between the first slime and behindWall.
        for (int x = 1; x <= 5; x++) {
            for (int y = 0; y <= 2; y++) Launcher.level.setBlock(new BlockPos(x, y, -2), Blocks.STONE.defaultBlockState(), 3);
        }
        // The player's own horse stands 2 blocks from the first slime and must never be chosen.
        Horse pet = spawn(new Horse(Launcher.level), 5, 2);
        pet.setOwnerUUID(Launcher.player.getUUID());
        // A 12° downward pitch lands the bolt on the first slime 3 blocks away.
        Launcher.player.setXRot(12.0F);
        rightClick(crossbow);
        Launcher.tick(2);
        AbstractArrow redirect = arrows().stream().filter(a -> a.getTags().contains(COPY)).findFirst().orElseThrow();
        // A redirect carries 60% of the arrow's 2.0 base damage, which is 1.2.
        assertEquals(2.0 * 0.6, redirect.getBaseDamage(), 1.0E-9);
        Launcher.tick(20);
        for (LivingEntity hit : List.of(first, second, third)) assertTrue(hit.getHealth() < hit.getMaxHealth(), hit.toString());
        // Neither the shooter nor the pet may be hit, even though both are close to the chain.
        for (LivingEntity spared : List.of(beyondLevel, behindWall, pet, Launcher.player)) {
            assertEquals(spared.getMaxHealth(), spared.getHealth(), spared.toString());
        }
        // Once the chain has ended, no redirect arrow remains alive.
        assertEquals(List.of(), arrows().stream().filter(a -> a.getTags().contains(COPY)).toList());
    }

    @Test
    void bindDoesNotRedirectFromAMultishotCrossbow() {
        ItemStack crossbow = enchanted(Items.CROSSBOW, ModEnchantments.BIND, 2);
        // With Multishot the bolt still hits the first slime, but nothing is redirected to the
        // second.
        crossbow.enchant(Enchantments.MULTISHOT, 1);
        charged(crossbow);
        Slime first = spawn(new Slime(Launcher.level), 3, 0);
        Slime second = spawn(new Slime(Launcher.level), 3, 5);
        Launcher.player.setXRot(12.0F);
        rightClick(crossbow);
        Launcher.tick(20);
        assertTrue(first.getHealth() < first.getMaxHealth());
        assertEquals(second.getMaxHealth(), second.getHealth());
    }

    @Test
    void longshotRaisesFarHitsByHalfAtMostAndLeavesUnmarkedArrowsAlone() {
        // A slight upward pitch lets the bolt carry the 40 blocks.
        Launcher.player.setXRot(-4.5F);
        float plain = damageAt40Blocks(charged(new ItemStack(Items.CROSSBOW)));
        assertTrue(plain > 0.0F);
        // 0.05 x level 3 x ~39 blocks / 10 > 0.5, so capped at 0.5
        assertEquals(plain * 1.5F, damageAt40Blocks(charged(enchanted(Items.CROSSBOW, ModEnchantments.LONGSHOT, 3))), 1.0E-4);
    }

    /**
     * Spawns a slime 40 blocks ahead, fires the charged crossbow, and after 16 ticks of flight
     * returns the damage it took. The slime is discarded so the next call's shot meets only its
     * own target.
     */
    private static float damageAt40Blocks(ItemStack crossbow) {
        Slime target = spawn(new Slime(Launcher.level), 40, 0);
        rightClick(crossbow);
        Launcher.tick(16);
        target.discard();
        return target.getMaxHealth() - target.getHealth();
    }

    private static <T extends LivingEntity> T spawn(T entity, double x, double z) {
        entity.setPos(x, 0.0, z);
        Launcher.level.addFreshEntity(entity);
        return entity;
    }

    private static ItemStack enchanted(Item item, net.minecraft.world.item.enchantment.Enchantment enchantment, int level) {
        ItemStack stack = new ItemStack(item);
        stack.enchant(enchantment, level);
        return stack;
    }

    /** Draws the item for the given ticks and lets go. */
    private static void use(ItemStack stack, int ticks) {
        Launcher.player.setItemSlot(EquipmentSlot.MAINHAND, stack);
        // Inventory slot 1 gets 64 arrows for the bow and crossbow to draw on; the trident needs
        // no ammo.
        Launcher.player.getInventory().items.set(1, new ItemStack(Items.ARROW, 64));
        rightClick(stack);
        Launcher.tick(ticks);
        // Releasing fires a bow or throws a trident. A crossbow held for 25 ticks is loaded
        // instead of fired.
        Launcher.player.releaseUsingItem();
    }

    private static ItemStack charged(ItemStack crossbow) {
        use(crossbow, 25);
        assertTrue(CrossbowItem.isCharged(crossbow));
        return crossbow;
    }

    /** Right-click: starts drawing or charging; a charged crossbow fires. */
    private static void rightClick(ItemStack stack) {
        Launcher.player.gameMode.useItem(Launcher.player, Launcher.level, stack, InteractionHand.MAIN_HAND);
    }

    private static List<AbstractArrow> arrows() {
        List<AbstractArrow> arrows = new java.util.ArrayList<>();
        // Tridents are included, since ThrownTrident is an AbstractArrow; projectiles already
        // marked removed are skipped.
        Launcher.level.getAllEntities().forEach(e -> { if (e instanceof AbstractArrow a && !a.isRemoved()) arrows.add(a); });
        return arrows;
    }
}
