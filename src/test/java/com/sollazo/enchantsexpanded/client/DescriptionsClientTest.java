/*
 * Checks the lines drawn under a mod enchantment's name: a Vigor III book and the enchanting
 * table's clue both show the description, a stats line and the items it applies to, with blank
 * lines between. A second book mixes a vanilla and a mod enchantment to check that names stay in
 * order and that an effect's level appears in its stats line.
 */
package com.sollazo.enchantsexpanded.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;

import host.Launcher;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EnchantmentScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantments;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 32: a mod enchantment's description, stats and gear under its name, on a book and on the table's clue. */
class DescriptionsClientTest {
    /**
     * Five expected lines shared by the book and clue checks; the non-empty ones start with a
     * space.
     */
    static final List<String> VIGOR_III = List.of(" Raises your maximum health.", "", " +3 max health", "", " Applies to: Chestplates");

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("host.configDir", Files.createTempDirectory("config").toString());
        Launcher.boot();
    }

    @Test
    void anEnchantedBookAndTheTablesClueShowTheLinesUnderTheName() {
        // Index 0 is the item name and 1 the enchantment name, so entries 2 to 6 are the five
        // description lines.
        assertEquals(VIGOR_III, bookTooltip().subList(2, 7));
        assertEquals("Vigor III", bookTooltip().get(1));

        EnchantmentScreen table = new EnchantmentScreen();
        // Fills slot 1 of the clue arrays by hand, so the render needs no real table offer.
        table.enchantClue[1] = ModEnchantments.VIGOR;
        table.levelClue[1] = 3;
        GuiGraphics graphics = new GuiGraphics(480, 270);
        table.render(graphics, 100, 40, 0.0F); // over the second offer
        List<String> clue = graphics.tooltips.get(0).lines();
        // The clue's first line is the name followed by ' . . . ?', and every line after it
        // matches the book's lines.
        assertEquals("Vigor III . . . ?", clue.get(0));
        assertEquals(VIGOR_III, clue.subList(1, clue.size()));

        // Beside a vanilla enchantment; an effect's level in the stats line.
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        book.enchant(Enchantments.SHARPNESS, 2);
        book.enchant(ModEnchantments.RESIST, 1);
        List<String> lines = book.getTooltipLines(Launcher.client.player, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
        assertEquals(List.of("Enchanted Book", "Sharpness II", "Resist"), lines.subList(0, 3));
        assertTrue(lines.stream().anyMatch(line -> line.contains("Resistance I for")), lines.toString());
    }

    /**
     * Package-visible so the enchdesc test can compare this same tooltip with that mod loaded.
     */
    static List<String> bookTooltip() {
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        book.enchant(ModEnchantments.VIGOR, 3);
        return book.getTooltipLines(Launcher.client.player, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }
}
