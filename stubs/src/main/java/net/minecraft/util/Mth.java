// Stand-in for Minecraft 1.20.4's Mth: only the members enchants_expanded calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    /**
     * Exact Math.sin and Math.cos, unlike Minecraft's Mth, which approximates them from a lookup
     * table.
     */
    public static float sin(float rad) { return (float) Math.sin(rad); }

    public static float cos(float rad) { return (float) Math.cos(rad); }

    public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }

    public static double clamp(double v, double min, double max) { return v < min ? min : Math.min(v, max); }

    public static float lerp(float t, float from, float to) { return from + t * (to - from); }
}
