// Stand-in for Minecraft 1.20.4's ChatFormatting: only the constants enchants_expanded (and the stand-ins on its path) use.
package net.minecraft;

/** Text colours (with their RGB) and formats (no colour). */
public enum ChatFormatting {
    DARK_GRAY(0x555555), GRAY(0xAAAAAA), BLUE(0x5555FF), GREEN(0x55FF55), AQUA(0x55FFFF),
    WHITE(0xFFFFFF), BOLD(null);

    private final Integer color;

    ChatFormatting(Integer color) { this.color = color; }

    public boolean isColor() { return color != null; }
}
