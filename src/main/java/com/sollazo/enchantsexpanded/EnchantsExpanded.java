/*
 * Loads the mod's config, then hands the registry layer the callbacks that add the mod's mob
 * effects and enchantments, then registers the cooldown helper followed by each gameplay feature.
 * Everything is reached through the single static init(), which the loader-specific entry points
 * are expected to call.
 */
package com.sollazo.enchantsexpanded;

import com.sollazo.enchantsexpanded.config.ModConfig;
import com.sollazo.enchantsexpanded.effect.ModEffects;
import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.feature.aegis.AegisFeature;
import com.sollazo.enchantsexpanded.feature.areamining.AreaMiningFeature;
import com.sollazo.enchantsexpanded.feature.berserkrage.BerserkRageFeature;
import com.sollazo.enchantsexpanded.feature.clarity.ClarityFeature;
import com.sollazo.enchantsexpanded.feature.doublejump.DoubleJumpFeature;
import com.sollazo.enchantsexpanded.feature.earthquake.EarthquakeFeature;
import com.sollazo.enchantsexpanded.feature.execute.ExecuteFeature;
import com.sollazo.enchantsexpanded.feature.experience.ExperienceBonus;
import com.sollazo.enchantsexpanded.feature.fastsweep.FastSweepFeature;
import com.sollazo.enchantsexpanded.feature.freezing.FreezingFeature;
import com.sollazo.enchantsexpanded.feature.omnivamp.OmnivampFeature;
import com.sollazo.enchantsexpanded.feature.reflection.ReflectionFeature;
import com.sollazo.enchantsexpanded.feature.resist.ResistFeature;
import com.sollazo.enchantsexpanded.feature.shock.ShockFeature;
import com.sollazo.enchantsexpanded.feature.trajectory.TrajectorySpeed;
import com.sollazo.enchantsexpanded.feature.vacuum.VacuumFeature;
import com.sollazo.enchantsexpanded.feature.vigor.VigorFeature;
import com.sollazo.enchantsexpanded.helpers.Cooldowns;
import com.sollazo.enchantsexpanded.platform.registry.Registration;

import net.minecraft.core.registries.Registries;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/// The shared initialisation entry.
public final class EnchantsExpanded {
    /**
     * Also serves as the name of the shared logger below, so log lines carry the mod id.
     */
    public static final String MOD_ID = "enchants_expanded";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Private so the class is never instantiated; all members are static.
     */
    private EnchantsExpanded() {
    }

    /**
     * Keeps no flag of its own, so each call repeats every load and registration step.
     */
    public static void init() {
        // Runs before any registration, so the config is already loaded when the later steps run.
        ModConfig.load();

        // Registration.onRegistry receives the registry key and a method reference, so the effect
        // and enchantment registration methods are passed in here rather than called directly.
        Registration.onRegistry(Registries.MOB_EFFECT, ModEffects::register);
        Registration.onRegistry(Registries.ENCHANTMENT, ModEnchantments::register);

        // The shared cooldown helper is registered before any feature, and the features follow in
        // the order listed.
        Cooldowns.register();
        VigorFeature.register();
        ReflectionFeature.register();
        ResistFeature.register();
        OmnivampFeature.register();
        FreezingFeature.register();
        ShockFeature.register();
        FastSweepFeature.register();
        EarthquakeFeature.register();
        BerserkRageFeature.register();
        DoubleJumpFeature.register();
        ClarityFeature.register();
        AegisFeature.register();
        ExecuteFeature.register();
        AreaMiningFeature.register();
        VacuumFeature.register();
        ExperienceBonus.register();
        TrajectorySpeed.register();
    }
}
