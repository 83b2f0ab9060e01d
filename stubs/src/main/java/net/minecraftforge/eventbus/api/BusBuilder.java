// Stand-in for Forge's BusBuilder: only build(); the bus hands every call on to NeoForge's real bus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;
import net.neoforged.bus.api.ICancellableEvent;

public final class BusBuilder {
    public static BusBuilder builder() { return new BusBuilder(); }

    public IEventBus build() {
        net.neoforged.bus.api.IEventBus bus = net.neoforged.bus.api.BusBuilder.builder().build();
        return new IEventBus() {
            @Override
            public <T extends Event> void addListener(Consumer<T> consumer) { bus.addListener(consumer); }

            @Override
            public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> consumer) {
                bus.addListener(net.neoforged.bus.api.EventPriority.valueOf(priority.name()), receiveCanceled, type, consumer);
            }

            @Override
            public boolean post(Event event) {
                bus.post(event);
                return event instanceof ICancellableEvent c && c.isCanceled();
            }
        };
    }
}
