// Stand-in for Minecraft 1.20.4's EnchantmentScreen: only what enchants_expanded needs (its mixin target class).
package net.minecraft.client.gui.screens.inventory;

public class EnchantmentScreen {
}
