// Stand-in for Minecraft 1.20.4's ParticleTypes: only the particles enchants_expanded (and the stand-ins on its path) spawn.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType CLOUD = new SimpleParticleType("minecraft:cloud");
    public static final SimpleParticleType CRIT = new SimpleParticleType("minecraft:crit");
    public static final SimpleParticleType ELECTRIC_SPARK = new SimpleParticleType("minecraft:electric_spark");
}
