package com.sollazo.enchantsexpanded.client.feature;

import com.sollazo.enchantsexpanded.client.platform.ClientEvents;
import com.sollazo.enchantsexpanded.enchantment.ModEnchantment;
import com.sollazo.enchantsexpanded.platform.Platform;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/// Adds each mod enchantment's description, stats and applicable gear beneath its line in an
/// enchanted book's tooltip. When the "enchdesc" mod is loaded, this listener stands down.
public final class EnchantDescriptions {
    private EnchantDescriptions() {
    }

    public static void register() {
        // Checked once at registration, so the tooltip listener is either always present or never
        // present for the session.
        if (Platform.isModLoaded("enchdesc")) {
            return;
        }
        ClientEvents.TOOLTIP.register((stack, flag, lines) -> addBookDescriptions(stack, lines));
    }

    /// The leading-space lines for this enchantment: the description, the stats line when
    /// there is one, then the affected gear types.
    public static List<Component> lines(ModEnchantment enchantment, int level) {
        String id = enchantment.getDescriptionId();
        List<Component> lines = new ArrayList<>();
        // The leading space indents the block. The outer style colours the appended text unless
        // that text sets its own.
        lines.add(Component.literal(" ")
                .append(Component.translatable(id + ".desc"))
                .withStyle(ChatFormatting.DARK_GRAY));
        // Blank lines separate the blocks. The stats block and its blank line are added only when
        // a stats line exists.
        lines.add(Component.empty());
        Component stats = EnchantStats.stats(enchantment, level);
        if (stats != null) {
            lines.add(Component.literal(" ").append(stats).withStyle(ChatFormatting.BLUE));
            lines.add(Component.empty());
        }
        lines.add(Component.literal(" ")
                .append(Component.translatable("enchants_expanded.tooltip.applies_to",
                        Component.translatable(id + ".applies")))
                .withStyle(ChatFormatting.DARK_GRAY));
        return lines;
    }

    private static void addBookDescriptions(ItemStack stack, List<Component> lines) {
        if (!stack.is(Items.ENCHANTED_BOOK)) {
            return;
        }
        // Each insertion shifts later lines, but indexOf runs again for every enchantment, so
        // later name lines are still found.
        for (Map.Entry<Enchantment, Integer> entry : EnchantmentHelper.getEnchantments(stack).entrySet()) {
            if (!(entry.getKey() instanceof ModEnchantment enchantment)) {
                continue;
            }
            // Insert beneath the tooltip line that shows this enchantment's full name.
            int index = lines.indexOf(enchantment.getFullname(entry.getValue()));
            if (index >= 0) {
                lines.addAll(index + 1, lines(enchantment, entry.getValue()));
            }
        }
    }
}
