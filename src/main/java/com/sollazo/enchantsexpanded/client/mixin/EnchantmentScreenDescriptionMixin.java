/*
 * Adds description lines for the mod's own enchantments to the enchanting-table hover tooltip. The
 * ModifyArg swaps the line list passed to renderComponentTooltip inside EnchantmentScreen.render
 * and reads the Enchantment local captured there. clueLevel recovers the shown level from the
 * first line so that EnchantDescriptions describes the right level.
 */
package com.sollazo.enchantsexpanded.client.mixin;

import com.sollazo.enchantsexpanded.client.feature.EnchantDescriptions;
import com.sollazo.enchantsexpanded.enchantment.ModEnchantment;
import com.llamalad7.mixinextras.sugar.Local;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.inventory.EnchantmentScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.item.enchantment.Enchantment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(EnchantmentScreen.class)
public abstract class EnchantmentScreenDescriptionMixin {
    @ModifyArg(
    method = "render",
    at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphics;renderComponentTooltip(Lnet/minecraft/client/gui/Font;Ljava/util/List;II)V"),
    index = 1
  )
    private List<Component> enchants_expanded$describeClue(List<Component> lines, @Local Enchantment enchantment) {
        // Vanilla enchantments and empty tooltips pass through unchanged; the emptiness check also
        // guards lines.get(0) below.
        if (!(enchantment instanceof ModEnchantment modEnchantment) || lines.isEmpty()) {
            return lines;
        }

        // The list is copied so the caller's list stays untouched, and descriptions go in at index
        // 1, directly under the clue line: [clue, a, b] becomes [clue, d1, d2, a, b].
        List<Component> result = new ArrayList<>(lines);
        result.addAll(1, EnchantDescriptions.lines(modEnchantment, clueLevel(lines.get(0), modEnchantment)));
        return result;
    }

    // Finds the level whose full name matches the clue's name argument.
    private static int clueLevel(Component clue, ModEnchantment enchantment) {
        if (clue.getContents() instanceof TranslatableContents contents && contents.getArgs().length > 0) {
            Object name = contents.getArgs()[0];
            for (int level = enchantment.getMinLevel(); level <= enchantment.getMaxLevel(); level++) {
                if (enchantment.getFullname(level).equals(name)) {
                    return level;
                }
            }
        }
        // Fallback when the clue isn't translatable, has no arguments, or no level from min to max
        // yields an equal full name.
        return enchantment.getMinLevel();
    }
}
