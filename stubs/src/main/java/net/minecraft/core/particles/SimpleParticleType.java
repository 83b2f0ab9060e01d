// Stand-in for Minecraft 1.20.4's SimpleParticleType: only the members enchants_expanded (and the other stand-ins) call.
package net.minecraft.core.particles;

/** A particle with no options beyond its id. */
public class SimpleParticleType implements ParticleOptions {
    private final String id;

    protected SimpleParticleType(String id) { this.id = id; }

    @Override
    public String writeToString() { return id; }

    @Override
    public String toString() { return id; }
}
