/*
 * Declares the player hook points, each built by giving Event a function that turns its registered
 * listeners into one callback of the same interface. JOIN, DISCONNECT, CHANNEL_REGISTERED,
 * COPY_FROM and BREAK_BLOCK_POST notify listeners in iteration order. ATTACK_ENTITY, USE_ITEM,
 * USE_BLOCK, USE_ENTITY and BREAK_BLOCK_PRE are veto chains that return false at the first refusal
 * and true otherwise. BREAK_BLOCK_PRE decides whether a break may happen, and BREAK_BLOCK_POST
 * reports one that has happened.
 */
package com.sollazo.enchantsexpanded.platform.event;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.BlockHitResult;

/** Player lifecycle, networking, and interaction hooks. */
public final class PlayerEvents {

    /** A player joined the server. */
    public static final Event<Consumer<ServerPlayer>> JOIN = new Event<>(listeners -> player -> {
        // Listeners run in the order the listeners collection yields them, and nothing catches
        // exceptions, so a listener that throws stops the ones after it.
        for (var listener : listeners) {
            listener.accept(player);
        }
    });

    /** A player has lost their connection. */
    public static final Event<Consumer<ServerPlayer>> DISCONNECT = new Event<>(listeners -> player -> {
        for (var listener : listeners) {
            listener.accept(player);
        }
    });

    /** A client declared support for a channel. */
    public static final Event<BiConsumer<ServerPlayer, ResourceLocation>> CHANNEL_REGISTERED = new Event<>(listeners -> (player, id) -> {
        // The id is passed on unchanged and nothing here filters by channel, so each listener must
        // check the id itself.
        for (var listener : listeners) {
            listener.accept(player, id);
        }
    });

    /** State is copied from an old player instance to its replacement; {@code alive} tells whether the old one was alive. */
    public static final Event<CopyFrom> COPY_FROM = new Event<>(listeners -> (oldPlayer, newPlayer, alive) -> {
        // Each listener gets both instances and the same alive flag, and must decide for itself
        // which state to carry over in each case.
        for (var listener : listeners) {
            listener.copyFrom(oldPlayer, newPlayer, alive);
        }
    });

    /** Returns {@code false} to cancel the attack. */
    public static final Event<AttackEntity> ATTACK_ENTITY = new Event<>(listeners -> (player, target) -> {
        for (var listener : listeners) {
            // First refusal wins: with listeners A, B and C where B returns false, C is never
            // called and the attack is cancelled.
            if (!listener.allowAttack(player, target)) {
                return false;
            }
        }
        // Reached only when no listener refused, which includes having no listeners at all, so an
        // empty chain allows the attack.
        return true;
    });

    /** Returns {@code false} to cancel using an item. */
    public static final Event<UseItem> USE_ITEM = new Event<>(listeners -> (player, hand) -> {
        // Same veto pattern as ATTACK_ENTITY, with the hand passed along so listeners can tell
        // which held item is being used.
        for (var listener : listeners) {
            if (!listener.allowUse(player, hand)) {
                return false;
            }
        }
        return true;
    });

    /** Returns {@code false} to cancel using a block. */
    public static final Event<UseBlock> USE_BLOCK = new Event<>(listeners -> (player, hand, hit) -> {
        // The same hit result, which holds the targeted block, is handed to each listener in turn
        // until one refuses.
        for (var listener : listeners) {
            if (!listener.allowUse(player, hand, hit)) {
                return false;
            }
        }
        return true;
    });

    /** Returns {@code false} to cancel interacting with an entity. */
    public static final Event<UseEntity> USE_ENTITY = new Event<>(listeners -> (player, hand, target) -> {
        for (var listener : listeners) {
            if (!listener.allowUse(player, hand, target)) {
                return false;
            }
        }
        return true;
    });

    /** Returns {@code false} to cancel the break. */
    public static final Event<BreakBlockPre> BREAK_BLOCK_PRE = new Event<>(listeners -> (level, player, pos, state, blockEntity) -> {
        // Stops at the first listener that returns false, so later listeners never see a break
        // that an earlier one cancelled.
        for (var listener : listeners) {
            if (!listener.allowBreak(level, player, pos, state, blockEntity)) {
                return false;
            }
        }
        return true;
    });

    /** The block has been broken. */
    public static final Event<BreakBlockPost> BREAK_BLOCK_POST = new Event<>(listeners -> (level, player, pos, state, blockEntity) -> {
        // Has no return value, so listeners here can only react to a finished break and cannot
        // undo it.
        for (var listener : listeners) {
            listener.afterBreak(level, player, pos, state, blockEntity);
        }
    });

    private PlayerEvents() {
    }

    @FunctionalInterface
    public interface CopyFrom {
        void copyFrom(ServerPlayer oldPlayer, ServerPlayer newPlayer, boolean alive);
    }

    @FunctionalInterface
    public interface AttackEntity {
        /**
         * Returning true only lets the attack pass this listener; any single false in the chain
         * cancels it.
         */
        boolean allowAttack(Player player, Entity target);
    }

    @FunctionalInterface
    public interface UseItem {
        boolean allowUse(Player player, InteractionHand hand);
    }

    @FunctionalInterface
    public interface UseBlock {
        boolean allowUse(Player player, InteractionHand hand, BlockHitResult hit);
    }

    @FunctionalInterface
    public interface UseEntity {
        boolean allowUse(Player player, InteractionHand hand, Entity target);
    }

    @FunctionalInterface
    public interface BreakBlockPre {
        /**
         * Returning false cancels the break and skips the remaining listeners in BREAK_BLOCK_PRE.
         */
        boolean allowBreak(Level level, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity);
    }

    @FunctionalInterface
    public interface BreakBlockPost {
        void afterBreak(Level level, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity);
    }
}
