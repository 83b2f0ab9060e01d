package com.sollazo.enchantsexpanded.platform.event;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

/** Cross-cutting block-related hooks. */
public final class BlockEvents {

    /**
     * Adjusts the experience granted for breaking a block. Each listener receives
     * the previous listener's result, and the last return value replaces the base.
     */
    public static final Event<BreakXp> BREAK_XP = new Event<>(listeners -> (level, player, pos, state, tool, xp) -> {
        // Each listener gets the previous listener's result, so listener order matters; with no
        // listeners the base xp comes back unchanged.
        int current = xp;
        for (var listener : listeners) {
            current = listener.modify(level, player, pos, state, tool, current);
        }
        return current;
    });

    private BlockEvents() {
    }

    @FunctionalInterface
    public interface BreakXp {
        /**
         * Return the xp to pass on; returning xp as given leaves it as is.
         */
        int modify(class_3218 level, class_1657 player, class_2338 pos, class_2680 state, class_1799 tool, int xp);
    }
}
