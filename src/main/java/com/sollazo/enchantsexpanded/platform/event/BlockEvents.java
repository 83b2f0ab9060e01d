package com.sollazo.enchantsexpanded.platform.event;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.server.level.ServerLevel;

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
        int modify(ServerLevel level, Player player, BlockPos pos, BlockState state, ItemStack tool, int xp);
    }
}
