// Stand-in for NeoForge's Dist: only what enchants_expanded uses.
package net.neoforged.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
