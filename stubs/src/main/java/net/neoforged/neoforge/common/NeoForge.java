// Stand-in for NeoForge's NeoForge class: only what enchants_expanded uses.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public class NeoForge {
    /** The game event bus: a real bus, started at once. */
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
}
