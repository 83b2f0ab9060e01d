/*
 * Lets the experience bonus rescale the XP amount a broken block drops, using the tool and the
 * level's random source.
 */
package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.feature.experience.ExperienceBonus;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** Applies the experience bonus to the XP dropped by broken blocks. */
@Mixin(Block.class)
public abstract class BlockExperienceMixin {
    /**
     * Captures the first int local stored in tryDropExperience and replaces it with the bonus
     * result; the level, position and tool arguments come from the target method's parameters.
     */
    @ModifyVariable(method = "tryDropExperience", at = @At("STORE"), ordinal = 0)
    private int enchants_expanded$blockXp(int amount, ServerLevel level, BlockPos pos, ItemStack tool) {
        return ExperienceBonus.apply(amount, tool, level.getRandom());
    }
}
