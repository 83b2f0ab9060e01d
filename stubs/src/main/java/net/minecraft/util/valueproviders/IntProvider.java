// Stand-in for Minecraft 1.20.4's IntProvider: only the members the stand-ins on enchants_expanded's path call.
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

/** Draws an int, e.g. a block's XP drop. */
public abstract class IntProvider {
    public abstract int sample(RandomSource random);
}
