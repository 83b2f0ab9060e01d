// Stand-in for Minecraft 1.20.4's RandomSource: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.util;

import java.util.Random;

/** A random number source, backed by java.util.Random. */
public interface RandomSource {
    double nextDouble();

    float nextFloat();

    int nextInt(int bound);

    static RandomSource create() {
        Random r = new Random();
        return new RandomSource() {
            @Override public double nextDouble() { return r.nextDouble(); }

            @Override public float nextFloat() { return r.nextFloat(); }

            @Override public int nextInt(int bound) { return r.nextInt(bound); }
        };
    }
}
