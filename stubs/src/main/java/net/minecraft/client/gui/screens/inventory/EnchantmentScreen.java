// Stand-in for Minecraft 1.20.4's EnchantmentScreen: only what enchants_expanded needs (the clue tooltip in render).
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.enchantment.Enchantment;

/** The table's three offer rows (x 60..168, 19 px high from y 14), each with its clue. */
public class EnchantmentScreen {
    public final Enchantment[] enchantClue = new Enchantment[3];
    public final int[] levelClue = new int[3];

    /** Over a row with a clue: its tooltip, the clue's full name first. */
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (int i = 0; i < 3; i++) {
            Enchantment enchantment = enchantClue[i];
            if (enchantment == null || mouseX < 60 || mouseX >= 168 || mouseY < 14 + 19 * i || mouseY >= 33 + 19 * i) continue;
            List<Component> lines = new ArrayList<>();
            lines.add(Component.translatable("container.enchant.clue", enchantment.getFullname(levelClue[i])).withStyle(ChatFormatting.WHITE));
            graphics.renderComponentTooltip(Minecraft.getInstance().font, lines, mouseX, mouseY);
        }
    }
}
