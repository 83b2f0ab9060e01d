/*
 * Applies ExperienceBonus to the experience that broken redstone ore drops, using the tool that
 * broke it.
 */
package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.feature.experience.ExperienceBonus;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.RedStoneOreBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** Adds XP-bonus enchantments to redstone ore XP. */
@Mixin(RedStoneOreBlock.class)
public abstract class RedStoneOreBlockExperienceMixin {

    /**
     * Replaces the first int local stored in spawnAfterBreak (ordinal 0) with the bonus result.
     * The trailing parameters capture the method's own arguments, so the tool stack and level are
     * available.
     */
    @ModifyVariable(
            method = "spawnAfterBreak",
            at = @At("STORE"),
            ordinal = 0
    )
    private int enchants_expanded$oreXp(int xp, BlockState blockState, ServerLevel serverLevel, BlockPos blockPos, ItemStack itemStack) {
        return ExperienceBonus.apply(xp, itemStack, serverLevel.getRandom());
    }
}
