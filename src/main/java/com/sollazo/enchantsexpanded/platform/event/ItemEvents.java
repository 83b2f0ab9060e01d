package com.sollazo.enchantsexpanded.platform.event;

import java.util.function.BiConsumer;

import net.minecraft.class_1304;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1799;

/** Cross-cutting item hooks. */
public final class ItemEvents {

    /** Lets listeners add attribute modifiers to an item stack for a given equipment slot. */
    public static final Event<ModifyAttributes> MODIFY_ATTRIBUTES = new Event<>(listeners -> (stack, slot, add) -> {
        // Listeners can only add through the shared callback and return nothing; with no listeners
        // nothing is added.
        for (var listener : listeners) {
            listener.modify(stack, slot, add);
        }
    });

    private ItemEvents() {
    }

    @FunctionalInterface
    public interface ModifyAttributes {
        void modify(class_1799 stack, class_1304 slot, BiConsumer<class_1320, class_1322> add);
    }
}
