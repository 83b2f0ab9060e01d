/*
 * Checks how three relays combine listeners: ATTACK_ENTITY stops at the first refusal, AFTER_DEATH
 * calls each listener in turn, and BREAK_XP feeds each result into the next. Registrations are
 * never undone, so each test uses its own relay and reads any no-listener default before it
 * registers.
 */
package com.sollazo.enchantsexpanded.platform.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The relays' combining rules, in a JVM where the mod is not started (no other listeners). */
class EventRelaysTest {

    @Test
    void firstRefusalWinsAndLaterListenersAreNotAsked() {
        assertTrue(PlayerEvents.ATTACK_ENTITY.invoker().allowAttack(null, null), "no listeners: allowed");
        List<String> asked = new ArrayList<>();
        PlayerEvents.ATTACK_ENTITY.register((player, target) -> asked.add("first"));
        // ArrayList.add returns true, so the negation refuses while still recording that this
        // listener was asked.
        PlayerEvents.ATTACK_ENTITY.register((player, target) -> !asked.add("refuses"));
        PlayerEvents.ATTACK_ENTITY.register((player, target) -> asked.add("never"));
        assertFalse(PlayerEvents.ATTACK_ENTITY.invoker().allowAttack(null, null));
        assertEquals(List.of("first", "refuses"), asked);
    }

    @Test
    void everyListenerRunsInRegistrationOrder() {
        List<String> ran = new ArrayList<>();
        LivingEvents.AFTER_DEATH.register((entity, source) -> ran.add("a"));
        LivingEvents.AFTER_DEATH.register((entity, source) -> ran.add("b"));
        LivingEvents.AFTER_DEATH.invoker().afterDeath(null, null);
        assertEquals(List.of("a", "b"), ran);
    }

    @Test
    void breakXpChainsEachListenersResult() {
        assertEquals(5, BlockEvents.BREAK_XP.invoker().modify(null, null, null, null, null, 5), "no listeners: unchanged");
        BlockEvents.BREAK_XP.register((level, player, pos, state, tool, xp) -> xp + 1);
        BlockEvents.BREAK_XP.register((level, player, pos, state, tool, xp) -> xp * 2);
        // 5 plus 1 gives 6, then times 2 gives 12; the reverse order would give 11, so the value
        // also proves the order.
        assertEquals(12, BlockEvents.BREAK_XP.invoker().modify(null, null, null, null, null, 5));
    }
}
