// Stand-in for Minecraft 1.20.4's MobEffectCategory: only the members enchants_expanded calls.
package net.minecraft.world.effect;

public enum MobEffectCategory { BENEFICIAL, HARMFUL, NEUTRAL }
