// Stand-in for Minecraft 1.20.4's Util: only the members enchants_expanded calls.
package net.minecraft;

public final class Util {
    private Util() {}

    /** Monotonic milliseconds. */
    public static long getMillis() { return System.nanoTime() / 1_000_000L; }
}
