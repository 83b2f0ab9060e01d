// Stand-in for Minecraft 1.20.4's MobType: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.world.entity;

/** A creature family that some damage enchantments single out; plain mobs are UNDEFINED. */
public class MobType {
    public static final MobType UNDEFINED = new MobType();
}
