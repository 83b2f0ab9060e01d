// Stand-in for Forge's ClientPlayerNetworkEvent: only LoggingOut, which enchants_expanded listens to.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
