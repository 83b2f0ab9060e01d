// Stand-in for Minecraft 1.20.4's RenderType: only the members enchants_expanded calls.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType LINES = new RenderType("lines");
    private final String name;

    private RenderType(String name) { this.name = name; }

    public static RenderType lines() { return LINES; }

    @Override
    public String toString() { return name; }
}
