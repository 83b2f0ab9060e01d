package com.sollazo.enchantsexpanded.platform.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * A loader-neutral hook. The factory turns the listener list into one invoker, which sees the
 * listeners registered so far, in registration order.
 */
public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final Function<List<T>, T> factory;
    private T invoker;

    public Event(Function<List<T>, T> factory) {
        this.factory = factory;
        this.invoker = factory.apply(List.copyOf(listeners));
    }

    public void register(T listener) {
        listeners.add(listener);
        invoker = factory.apply(List.copyOf(listeners));
    }

    public T invoker() {
        return invoker;
    }
}
