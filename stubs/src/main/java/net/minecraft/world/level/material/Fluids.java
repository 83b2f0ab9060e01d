// Stand-in for Minecraft 1.20.4's Fluids: only the fluids enchants_expanded's features look at.
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;

public class Fluids {
    public static final Fluid EMPTY = new Fluid();
    public static final Fluid WATER = new Fluid();

    static {
        WATER.tags.add(FluidTags.WATER);
    }
}
