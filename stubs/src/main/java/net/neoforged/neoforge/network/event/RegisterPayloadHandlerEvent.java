// Stand-in for NeoForge's RegisterPayloadHandlerEvent: only what enchants_expanded uses.
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.IPayloadRegistrar;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/** Posted on the mod bus at start-up. */
public class RegisterPayloadHandlerEvent extends Event {
    public IPayloadRegistrar registrar(String namespace) { return NetworkRegistry.getInstance().registrar(namespace); }
}
