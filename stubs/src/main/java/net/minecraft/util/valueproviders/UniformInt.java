// Stand-in for Minecraft 1.20.4's UniformInt: only the members the stand-ins on enchants_expanded's path call.
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

/** Uniform over [min, max], both inclusive. */
public class UniformInt extends IntProvider {
    private final int min;
    private final int max;

    private UniformInt(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public static UniformInt of(int min, int max) {
        if (max < min) throw new IllegalArgumentException("max " + max + " < min " + min);
        return new UniformInt(min, max);
    }

    @Override public int sample(RandomSource random) { return min + random.nextInt(max - min + 1); }
}
