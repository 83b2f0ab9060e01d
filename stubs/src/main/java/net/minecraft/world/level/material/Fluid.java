// Stand-in for Minecraft 1.20.4's Fluid: only the members enchants_expanded calls.
package net.minecraft.world.level.material;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.tags.TagKey;

public class Fluid {
    /** The tags this fluid is in (stands in for the data-pack tags). */
    public final Set<TagKey<Fluid>> tags = new HashSet<>();
    private final FluidState defaultState = new FluidState(this);

    public final FluidState defaultFluidState() { return defaultState; }
}
