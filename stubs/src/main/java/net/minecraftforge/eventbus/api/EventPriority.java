// Stand-in for Forge's EventPriority: same constants as NeoForge's bus, to which it maps by name.
package net.minecraftforge.eventbus.api;

public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
