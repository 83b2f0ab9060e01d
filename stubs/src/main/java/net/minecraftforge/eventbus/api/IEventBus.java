// Stand-in for Forge's IEventBus: only the members enchants_expanded (and the stand-in host) calls.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Listener type is inferred from the lambda or method reference by the underlying bus. */
    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer);

    /** True when the event ended up cancelled. */
    boolean post(Event event);
}
