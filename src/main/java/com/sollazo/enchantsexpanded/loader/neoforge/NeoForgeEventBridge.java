/*
 * Connects the platform-neutral hooks to NeoForge's game bus. Each listener reads the fields the
 * hook needs from the NeoForge event and calls the hook's invoker. Where the hook returns a
 * verdict, a false result cancels the NeoForge event. Where it returns a value, the listener
 * writes that value back into the event. Filtering happens before the hook is asked: by tick
 * phase, server-side player type, level type, a non-zero XP amount or client side.
 */
package com.sollazo.enchantsexpanded.loader.neoforge;

import com.sollazo.enchantsexpanded.platform.event.BlockEvents;
import com.sollazo.enchantsexpanded.platform.event.ItemEvents;
import com.sollazo.enchantsexpanded.platform.event.LivingEvents;
import com.sollazo.enchantsexpanded.platform.event.PlayerEvents;
import com.sollazo.enchantsexpanded.platform.event.ServerEvents;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.neoforged.neoforge.event.TickEvent;
import net.neoforged.neoforge.event.entity.living.LivingAttackEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

/**
 * Routes the platform-neutral event hooks onto NeoForge's game bus.
 * One listener per hook; each delegates to the hook's invoker and applies the result.
 */
final class NeoForgeEventBridge {
    private NeoForgeEventBridge() {}

    /**
     * Each call adds a fresh set of listeners to the global bus, so it must run only once or every
     * hook would fire repeatedly.
     */
    static void register() {
        IEventBus bus = NeoForge.EVENT_BUS;

        // Server lifecycle
        bus.addListener((TickEvent.ServerTickEvent e) -> {
            // Server ticks fire in both START and END phases; filtering to END makes the hook run
            // once per tick, after that tick's work.
            if (e.phase == TickEvent.Phase.END) {
                ServerEvents.TICK_END.invoker().accept(e.getServer());
            }
        });
        bus.addListener((ServerStoppedEvent e) -> ServerEvents.STOPPED.invoker().accept(e.getServer()));

        // Player lifecycle
        bus.addListener((PlayerEvent.PlayerLoggedInEvent e) -> {
            // Only server-side players reach the join hook; a login event carrying any other
            // player type is ignored.
            if (e.getEntity() instanceof ServerPlayer sp) {
                PlayerEvents.JOIN.invoker().accept(sp);
            }
        });
        bus.addListener((PlayerEvent.PlayerLoggedOutEvent e) -> {
            if (e.getEntity() instanceof ServerPlayer sp) {
                PlayerEvents.DISCONNECT.invoker().accept(sp);
            }
        });
        bus.addListener((PlayerEvent.Clone e) -> {
            if (e.getOriginal() instanceof ServerPlayer original && e.getEntity() instanceof ServerPlayer copy) {
                // The third argument is the negation of isWasDeath, so it is true when the player
                // was copied without dying and false after a respawn from death.
                PlayerEvents.COPY_FROM.invoker().copyFrom(original, copy, !e.isWasDeath());
            }
        });

        // Interactions
        bus.addListener((AttackEntityEvent e) -> {
            // A false verdict from the hook cancels the attack; true leaves the event untouched,
            // so other listeners can still cancel it.
            if (!PlayerEvents.ATTACK_ENTITY.invoker().allowAttack(e.getEntity(), e.getTarget())) {
                e.setCanceled(true);
            }
        });
        bus.addListener((PlayerInteractEvent.RightClickItem e) -> {
            if (!PlayerEvents.USE_ITEM.invoker().allowUse(e.getEntity(), e.getHand())) {
                // Besides cancelling, the result is set to FAIL so the game sees the use as failed
                // rather than passing it on.
                e.setCanceled(true);
                e.setCancellationResult(InteractionResult.FAIL);
            }
        });
        bus.addListener((PlayerInteractEvent.RightClickBlock e) -> {
            if (!PlayerEvents.USE_BLOCK
                    .invoker()
                    .allowUse(e.getEntity(), e.getHand(), e.getHitVec())) {
                e.setCanceled(true);
                e.setCancellationResult(InteractionResult.FAIL);
            }
        });
        bus.addListener((PlayerInteractEvent.EntityInteract e) -> {
            if (!PlayerEvents.USE_ENTITY
                    .invoker()
                    .allowUse(e.getEntity(), e.getHand(), e.getTarget())) {
                e.setCanceled(true);
                e.setCancellationResult(InteractionResult.FAIL);
            }
        });
        // Both entity-interaction events feed the same USE_ENTITY hook, so a listener on it can be
        // asked more than once for one click.
        bus.addListener((PlayerInteractEvent.EntityInteractSpecific e) -> {
            if (!PlayerEvents.USE_ENTITY
                    .invoker()
                    .allowUse(e.getEntity(), e.getHand(), e.getTarget())) {
                e.setCanceled(true);
                e.setCancellationResult(InteractionResult.FAIL);
            }
        });

        // Blocks
        bus.addListener((BlockEvent.BreakEvent e) -> {
            // If the level accessor is not a full Level, the hook is skipped and the break goes
            // ahead.
            if (e.getLevel() instanceof Level level) {
                if (!PlayerEvents.BREAK_BLOCK_PRE
                        .invoker()
                        .allowBreak(
                                level,
                                e.getPlayer(),
                                e.getPos(),
                                e.getState(),
                                level.getBlockEntity(e.getPos()))) {
                    e.setCanceled(true);
                }
            }
        });
        // Lowest priority, so the XP set by other listeners is what gets modified.
        bus.addListener(
                EventPriority.LOWEST, false, BlockEvent.BreakEvent.class, (BlockEvent.BreakEvent e) -> {
                    // Registered at LOWEST with canceled events excluded, so it runs last and only
                    // for breaks that still happen. Zero XP and non-server levels skip the hook,
                    // so it is only asked to modify a positive amount, e.g. 3 XP in, the hook's
                    // return replaces it.
                    if (e.getExpToDrop() > 0 && e.getLevel() instanceof ServerLevel level) {
                        e.setExpToDrop(BlockEvents.BREAK_XP
                                .invoker()
                                .modify(
                                        level,
                                        e.getPlayer(),
                                        e.getPos(),
                                        e.getState(),
                                        e.getPlayer().getMainHandItem(),
                                        e.getExpToDrop()));
                    }
                });

        // Living
        bus.addListener((LivingEquipmentChangeEvent e) -> LivingEvents.EQUIPMENT_CHANGE
                .invoker()
                .onChange(e.getEntity(), e.getSlot(), e.getFrom(), e.getTo()));
        bus.addListener((LivingAttackEvent e) -> {
            // Attacks seen on the client side never reach the ALLOW_DAMAGE hook; only server-side
            // attacks can be cancelled by it.
            if (!e.getEntity().level().isClientSide()
                    && !LivingEvents.ALLOW_DAMAGE
                            .invoker()
                            .allowDamage(e.getEntity(), e.getSource(), e.getAmount())) {
                e.setCanceled(true);
            }
        });
        // LOWEST priority with canceled events excluded means AFTER_DEATH fires only once no other
        // listener has cancelled the death.
        bus.addListener(
                EventPriority.LOWEST, false, LivingDeathEvent.class, (LivingDeathEvent e) -> LivingEvents.AFTER_DEATH
                        .invoker()
                        .afterDeath(e.getEntity(), e.getSource()));

        // Items
        bus.addListener((ItemAttributeModifierEvent e) -> ItemEvents.MODIFY_ATTRIBUTES
                .invoker()
                .modify(e.getItemStack(), e.getSlotType(), e::addModifier));
    }
}
