// Stand-in for Minecraft 1.20.4's DamageType: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.world.damagesource;

/** A kind of damage, as listed in the damage type registry. */
public record DamageType(String msgId, float exhaustion) {
}
