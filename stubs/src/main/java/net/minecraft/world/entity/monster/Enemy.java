// Stand-in for Minecraft 1.20.4's Enemy: only the members enchants_expanded calls.
package net.minecraft.world.entity.monster;

/** Marks hostile mobs. */
public interface Enemy {
}
