// Stand-in for Minecraft 1.20.4's Font: only the members enchants_expanded calls.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    /** Fixed advance per character, in GUI pixels. */
    public static final int CHAR_WIDTH = 6;

    public int width(String text) { return text.length() * CHAR_WIDTH; }

    public int width(Component text) { return width(text.getString()); }
}
