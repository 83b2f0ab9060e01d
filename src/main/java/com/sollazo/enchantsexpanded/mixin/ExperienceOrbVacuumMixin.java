/*
 * Moves newly awarded experience orbs to a Vacuum player's position whenever VacuumFeature reports
 * one as current.
 */
package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.feature.vacuum.VacuumFeature;

import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** Spawns awarded orbs at the current Vacuum player's position, if there is one. */
@Mixin(ExperienceOrb.class)
public abstract class ExperienceOrbVacuumMixin {
    /**
     * Rewrites the position argument at HEAD; when no Vacuum player is current, the original
     * position passes through unchanged.
     */
    @ModifyVariable(method = "award", at = @At("HEAD"), argsOnly = true)
    private static Vec3 enchants_expanded$vacuumXp(Vec3 pos) {
        Player vacuum = VacuumFeature.current();
        return vacuum != null ? vacuum.position() : pos;
    }
}
