/*
 * Boots once with a level 1 Shock sword in the player's hand and checks the Stunned effect the
 * sword applies. A stunned mob loses its movement speed and cannot hurt, hop or move from its
 * spot, and the stun also plays a thunder sound and spark particles. A stunned player cannot
 * attack, use items or interact. The stunned entity moves again once the 40-tick stun ends. The
 * tests share the world and the sword, so those that attack with it first tick 15 s to clear its
 * cooldown. assertHeld walks through a stun tick by tick.
 */
package com.sollazo.enchantsexpanded.feature.shock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollazo.enchantsexpanded.effect.ModEffects;
import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.feature.Fights;

import host.Launcher;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 13: a melee hit with a Shock sword stuns the target for 2 s. */
class ShockTest {
    @BeforeAll
    static void start() throws Exception {
        Fights.boot("{}");
        Launcher.player.setItemSlot(EquipmentSlot.MAINHAND, Fights.sword(ModEnchantments.SHOCK, 1));
    }

    @Test
    void aStunnedMobIsHeldOnItsSpotCannotHopNorDealDamageThenWalksOn() {
        // 300 ticks are the sword's 15 s cooldown, cleared here whichever test ran before.
        Launcher.tick(15 * 20);
        assertEquals("enchants_expanded:stunned", String.valueOf(BuiltInRegistries.MOB_EFFECT.getKey(ModEffects.STUNNED)));
        Slime mob = Fights.spawn(new Slime(Launcher.level), 1.5);
        // A walk order toward x = 12 is given first, so a mob that was not held would move.
        mob.getNavigation().moveTo(12.0, 0.0, 0.5, 1.0);
        Launcher.player.attack(mob);
        assertTrue(mob.hasEffect(ModEffects.STUNNED));
        assertEquals(0.0, mob.getAttributeValue(Attributes.MOVEMENT_SPEED));
        assertTrue(Launcher.level.sounds.stream().anyMatch(s -> s.what().equals("minecraft:item.trident.thunder")));
        // The level records every sound and particle, so the check counts at least 14 electric
        // spark particles.
        assertTrue(Launcher.level.particles.stream().filter(p -> p.what().equals("minecraft:electric_spark")).count() >= 14);

        float health = Launcher.player.getHealth();
        // With no hurt window running, a failed hit must come from the stun.
        assertEquals(0, Launcher.player.invulnerableTime);
        assertFalse(mob.doHurtTarget(Launcher.player));
        assertEquals(health, Launcher.player.getHealth());
        Vec3 spot = assertHeld(mob);

        // assertHeld has run all 40 ticks, so the stun is over and speed is back to 0.25.
        assertFalse(mob.hasEffect(ModEffects.STUNNED));
        assertEquals(0.25, mob.getAttributeValue(Attributes.MOVEMENT_SPEED), 1.0E-9);
        mob.getNavigation().moveTo(12.0, 0.0, 0.5, 1.0);
        Launcher.tick(5);
        // After a new order and 5 ticks, the slime has left the spot it was held on.
        assertTrue(mob.getX() > spot.x);
    }

    @Test
    void theSwordWaitsFifteenSecondsTheTargetIsImmuneAndAStunnedMagmaCubeCannotHop() {
        Launcher.tick(15 * 20);
        MagmaCube cube = Fights.spawn(new MagmaCube(Launcher.level), 1.5);
        Slime other = Fights.spawn(new Slime(Launcher.level), -1.5);
        // This hit stuns the other slime and starts the sword's cooldown.
        Launcher.player.attack(other);
        assertTrue(other.hasEffect(ModEffects.STUNNED));
        Launcher.tick(20);
        Launcher.player.attack(cube);
        // Twenty ticks later the cooldown is still running, so the cube is not stunned.
        assertFalse(cube.hasEffect(ModEffects.STUNNED));

        // Another Shock wielder can't stun the already-stunned slime again while it is immune.
        Slime wielder = Fights.spawn(new Slime(Launcher.level), -3.5);
        wielder.setItemSlot(EquipmentSlot.MAINHAND, Fights.sword(ModEnchantments.SHOCK, 1));
        // By now 20 + 40 = 60 ticks have passed since the other slime was stunned. Its 40-tick
        // stun has ended, but it is still immune.
        Launcher.tick(40);
        assertTrue(wielder.doHurtTarget(other));
        assertFalse(other.hasEffect(ModEffects.STUNNED));
        assertTrue(wielder.doHurtTarget(cube));
        // The wielder's own sword has no cooldown yet, so the cube, never stunned before, is
        // stunned and held.
        assertTrue(cube.hasEffect(ModEffects.STUNNED));
        assertHeld(cube);
    }

    @Test
    void aStunnedPlayerCannotAttackUseOrInteractAndIsHeldOnItsSpot() {
        // A slime holding a Shock sword 2.5 blocks away stuns the player.
        Slime wielder = Fights.spawn(new Slime(Launcher.level), 2.5);
        wielder.setItemSlot(EquipmentSlot.MAINHAND, Fights.sword(ModEnchantments.SHOCK, 1));
        Slime target = Fights.spawn(new Slime(Launcher.level), 1.5);
        Launcher.tick(20);
        assertTrue(wielder.doHurtTarget(Launcher.player));
        assertTrue(Launcher.player.hasEffect(ModEffects.STUNNED));

        Launcher.player.attack(target);
        // The attack did nothing, and the target still has its full 20 health.
        assertEquals(20.0F, target.getHealth());
        // The hit lands on the top face of the floor block under the player's feet.
        BlockHitResult floor = new BlockHitResult(new Vec3(0.5, 0.0, 0.5), Direction.UP, new BlockPos(0, -1, 0), false);
        ItemStack held = Launcher.player.getMainHandItem();
        assertEquals(InteractionResult.FAIL, Launcher.player.gameMode.useItem(Launcher.player, Launcher.level, held, InteractionHand.MAIN_HAND));
        assertEquals(InteractionResult.FAIL, Launcher.player.gameMode.useItemOn(Launcher.player, Launcher.level, held, InteractionHand.MAIN_HAND, floor));
        assertEquals(InteractionResult.FAIL, Launcher.player.interactOn(target, InteractionHand.MAIN_HAND));

        Launcher.tick(1);
        Vec3 spot = Launcher.player.position();
        // Pushing the player along x for one tick must not move it on x or z.
        Launcher.player.setDeltaMovement(0.5, 0.0, 0.0);
        Launcher.tick(1);
        assertEquals(spot.x, Launcher.player.getX());
        assertEquals(spot.z, Launcher.player.getZ());
        // 1 + 1 + 40 ticks outlast the 40-tick stun, so interacting returns PASS and the attack
        // hurts again.
        Launcher.tick(40);
        assertEquals(InteractionResult.PASS, Launcher.player.interactOn(target, InteractionHand.MAIN_HAND));
        Launcher.player.attack(target);
        assertTrue(target.getHealth() < 20.0F);
    }

    @Test
    void theAttackersOwnPetIsNotStunned() {
        Launcher.tick(15 * 20);
        Horse pet = Fights.spawn(new Horse(Launcher.level), -1.5);
        pet.setOwnerUUID(Launcher.player.getUUID());
        // The hit still does damage, but the owner's pet is never stunned.
        Launcher.player.attack(pet);
        assertTrue(pet.getHealth() < 20.0F);
        assertFalse(pet.hasEffect(ModEffects.STUNNED));
    }

    /** Ticks to the end of the stun: from the first tick end on the mob keeps its spot and never rises (no hop). */
    private static Vec3 assertHeld(Mob mob) {
        // The first tick lets the stun take hold; the 39 checked ticks after it make 40 in all.
        Launcher.tick(1);
        Vec3 spot = mob.position();
        for (int i = 1; i < 40; i++) {
            Launcher.tick(1);
            assertTrue(mob.getX() == spot.x && mob.getZ() == spot.z && mob.getY() <= spot.y, "moved to " + mob.position());
            // The spot's height follows the mob down each tick, so sinking is allowed but any
            // rise, as from a hop, fails.
            spot = new Vec3(spot.x, mob.getY(), spot.z);
        }
        return spot;
    }
}
