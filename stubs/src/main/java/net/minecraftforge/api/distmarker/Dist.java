// Stand-in for Forge's Dist: only what enchants_expanded uses.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
