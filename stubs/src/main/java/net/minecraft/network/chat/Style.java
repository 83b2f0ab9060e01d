// Stand-in for Minecraft 1.20.4's Style: only the members enchants_expanded (via withStyle) reaches.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;

import net.minecraft.ChatFormatting;

/** A colour plus formats (bold, ...); immutable, value equality. */
public final class Style {
    public static final Style EMPTY = new Style(null, EnumSet.noneOf(ChatFormatting.class));
    private final ChatFormatting color;
    private final Set<ChatFormatting> formats;

    private Style(ChatFormatting color, Set<ChatFormatting> formats) {
        this.color = color;
        this.formats = formats;
    }

    /** A colour replaces the colour; a format is added. */
    public Style applyFormat(ChatFormatting f) {
        if (f.isColor()) return new Style(f, formats);
        EnumSet<ChatFormatting> s = EnumSet.noneOf(ChatFormatting.class);
        s.addAll(formats);
        s.add(f);
        return new Style(color, s);
    }

    @Override public boolean equals(Object o) {
        return o instanceof Style s && s.color == color && s.formats.equals(formats);
    }

    @Override public int hashCode() { return Objects.hash(color, formats); }

    @Override public String toString() { return "Style{color=" + color + ", formats=" + formats + "}"; }
}
