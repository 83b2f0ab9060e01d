// Stand-in for Minecraft 1.20.4's Abilities: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable;
    public boolean flying;
    public boolean instabuild;
}
