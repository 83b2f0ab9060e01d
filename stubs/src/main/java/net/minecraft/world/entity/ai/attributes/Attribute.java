// Stand-in for Minecraft 1.20.4's Attribute: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.world.entity.ai.attributes;

/** An attribute; computed values are clamped to [min, max]. Base values come with each entity kind. */
public class Attribute {
    private final String descriptionId;
    private final double min;
    private final double max;

    protected Attribute(String descriptionId, double min, double max) {
        this.descriptionId = descriptionId;
        this.min = min;
        this.max = max;
    }

    public double sanitizeValue(double value) { return Double.isNaN(value) ? min : Math.max(min, Math.min(max, value)); }

    @Override public String toString() { return descriptionId; }
}
