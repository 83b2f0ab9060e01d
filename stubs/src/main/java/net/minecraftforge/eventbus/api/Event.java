// Stand-in for Forge's Event: only what enchants_expanded needs. Posted on NeoForge's real bus, so it extends
// that bus's Event; cancellable events implement net.neoforged.bus.api.ICancellableEvent (setCanceled/isCanceled).
package net.minecraftforge.eventbus.api;

public abstract class Event extends net.neoforged.bus.api.Event {
}
