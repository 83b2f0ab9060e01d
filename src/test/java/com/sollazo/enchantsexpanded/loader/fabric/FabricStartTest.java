/*
 * Boots the Fabric host once into a temporary config folder, then checks what the start left
 * behind. It checks that a config file was written, 28 enchantments and the stunned effect are
 * registered under the mod's namespace, and damage listeners hear a melee hit. The damage check
 * compares each dispatched amount with the health the target actually lost.
 */
package com.sollazo.enchantsexpanded.loader.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollazo.enchantsexpanded.event.DamageEvents;

import host.Launcher;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Slime;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Fabric start as the host runs it (entrypoints, registries, mixins, a world). */
class FabricStartTest {
    /**
     * Kept so a test can look for the config file that the boot wrote here.
     */
    private static Path configDir;

    @BeforeAll
    static void start() throws Exception {
        configDir = Files.createTempDirectory("config");
        System.setProperty("host.configDir", configDir.toString());
        Launcher.boot();
    }

    @Test
    void registersTheEnchantmentsAndTheEffectAndWritesTheConfig() {
        assertTrue(Files.exists(configDir.resolve("enchants_expanded.json")));
        // Counts only ids in the mod's own namespace, leaving out vanilla enchantments.
        assertEquals(28, BuiltInRegistries.ENCHANTMENT.keySet().stream()
                .filter(id -> id.getNamespace().equals("enchants_expanded")).count());
        assertTrue(BuiltInRegistries.ENCHANTMENT.containsKey(new ResourceLocation("enchants_expanded", "vacuum")));
        assertTrue(BuiltInRegistries.MOB_EFFECT.containsKey(new ResourceLocation("enchants_expanded", "stunned")));
    }

    @Test
    void aMeleeHitDispatchesTheHealthLostAndAnAbsorbedHitNothing() {
        List<Float> dealt = new ArrayList<>();
        // Registered inside the test and never removed, so it keeps hearing damage for the rest of
        // the run.
        DamageEvents.register((victim, source, damage) -> dealt.add(damage));
        Slime mob = spawnSlime();
        float before = mob.getHealth();
        Launcher.player.attack(mob);
        // Exactly one dispatch, carrying the health actually lost.
        assertEquals(List.of(before - mob.getHealth()), dealt);
        assertTrue(dealt.get(0) > 0.0F);

        dealt.clear();
        Slime resisting = spawnSlime();
        // Amplifier 4 is Resistance V, 5 × 20% = 100%, so the hit takes no health.
        resisting.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 200, 4));
        Launcher.player.attack(resisting);
        // An absorbed hit loses no health and dispatches nothing.
        assertEquals(List.of(), dealt);
    }

    /**
     * Places the slime at (1, 0, 0), next to the spot where the player attacks from.
     */
    private static Slime spawnSlime() {
        Slime mob = new Slime(Launcher.level);
        mob.setPos(1.0, 0.0, 0.0);
        Launcher.level.addFreshEntity(mob);
        return mob;
    }
}
