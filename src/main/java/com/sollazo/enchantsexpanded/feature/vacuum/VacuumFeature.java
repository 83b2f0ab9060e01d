package com.sollazo.enchantsexpanded.feature.vacuum;

import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.event.DamageEvents;
import com.sollazo.enchantsexpanded.feature.execute.ExecuteFeature;
import com.sollazo.enchantsexpanded.helpers.EnchantLevels;
import com.sollazo.enchantsexpanded.platform.event.ServerEvents;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Vacuum: drops from what a player breaks or kills go to that player's inventory, and whatever
 * does not fit becomes an item entity at their feet.
 *
 * <p>{@link #push}/{@link #pop} bracket a drop-capture scope; {@link #current} tells which player,
 * if any, is collecting right now. The scope stack is cleared at the end of every server tick.
 */
public final class VacuumFeature {

    /**
     * Stack of collectors. A null entry is a scope with no collector, so a nested non-vacuum break
     * or kill hides an outer player's scope.
     */
    private static final List<Player> CONTEXT = new ArrayList<>();

    private VacuumFeature() {}

    public static void register() {
        // Clearing every tick stops a push without its pop from leaking a collector into later
        // ticks.
        ServerEvents.TICK_END.register(server -> CONTEXT.clear());
    }

    /** Enter a drop-capture scope for {@code player}. May be {@code null}. */
    public static void push(@Nullable Player player) {
        CONTEXT.add(player);
    }

    /** Leave the current drop-capture scope. Must pair with {@link #push}. */
    public static void pop() {
        // Popping an empty stack does nothing, so a pop that follows the tick-end clear does not
        // throw.
        if (!CONTEXT.isEmpty()) CONTEXT.remove(CONTEXT.size() - 1);
    }

    /** The collector active right now — i.e. the player currently breaking or killing. */
    @Nullable
    public static Player current() {
        // Null both when no scope is open and when the innermost scope was pushed with null.
        return CONTEXT.isEmpty() ? null : CONTEXT.get(CONTEXT.size() - 1);
    }

    /** The collector to pass to {@link #push} for a block break, or null if vacuum does not apply. */
    @Nullable
    public static Player blockBreaker(@Nullable Entity breaker, ItemStack tool) {
        return breaker instanceof Player player
                && EnchantLevels.level(ModEnchantments.VACUUM, tool) > 0
                ? player : null;
    }

    /** The collector for a kill, or null if vacuum does not apply. Only melee and execute kills count. */
    @Nullable
    public static Player killer(DamageSource source) {
        if (!(source.getEntity() instanceof Player player)) return null;
        // Ranged and other indirect kills do not collect, even when the killer's main hand has
        // vacuum.
        if (!DamageEvents.isMelee(source) && !source.is(ExecuteFeature.DAMAGE_TYPE)) return null;
        return EnchantLevels.level(ModEnchantments.VACUUM, player.getMainHandItem()) > 0
                ? player : null;
    }

    /**
     * Hand {@code stack} to {@code player}'s inventory. Whatever does not fit is dropped at
     * their feet as an item entity, so nothing is ever destroyed. Returns that leftover
     * entity, or null if everything was absorbed.
     */
    @Nullable
    public static ItemEntity give(Player player, ItemStack stack) {
        if (stack.isEmpty()) return null;
        // Inventory.add shrinks the stack by what it absorbs, so the second isEmpty check tells
        // whether everything fit.
        player.getInventory().add(stack);
        if (stack.isEmpty()) return null;
        ItemEntity dropped = new ItemEntity(player.level(), player.getX(), player.getY(),
                player.getZ(), stack);
        // Leftovers can be picked up at once instead of waiting out the normal drop delay.
        dropped.setNoPickUpDelay();
        player.level().addFreshEntity(dropped);
        return dropped;
    }
}
