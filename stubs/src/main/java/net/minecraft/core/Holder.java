// Stand-in for Minecraft 1.20.4's Holder: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

/** A registry entry: its value and, when registered, its key. */
public interface Holder<T> {
    T value();

    boolean is(ResourceKey<T> key);

    /** The registered form, one per registry entry. */
    final class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() { return key; }

        @Override public T value() { return value; }

        @Override public boolean is(ResourceKey<T> key) { return this.key.equals(key); }

        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
