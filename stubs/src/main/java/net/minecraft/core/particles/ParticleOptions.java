// Stand-in for Minecraft 1.20.4's ParticleOptions: only the members enchants_expanded (and the other stand-ins) call.
package net.minecraft.core.particles;

public interface ParticleOptions {
    /** The particle's id, e.g. "minecraft:cloud". */
    String writeToString();
}
