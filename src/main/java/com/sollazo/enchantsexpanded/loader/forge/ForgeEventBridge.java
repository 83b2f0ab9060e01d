/*
 * Adds Forge bus listeners that turn server, player, living, block and item events into calls on
 * their loader-neutral invokers, then write the invoker's answer back onto the Forge event.
 * Boolean allow callbacks map to cancellation: false cancels the event and true leaves it
 * untouched, while the XP and attribute hooks rewrite values instead. register should run once
 * during mod construction, because each call adds another full listener set to the global bus.
 */
package com.sollazo.enchantsexpanded.loader.forge;

import com.sollazo.enchantsexpanded.platform.event.BlockEvents;
import com.sollazo.enchantsexpanded.platform.event.ItemEvents;
import com.sollazo.enchantsexpanded.platform.event.LivingEvents;
import com.sollazo.enchantsexpanded.platform.event.PlayerEvents;
import com.sollazo.enchantsexpanded.platform.event.ServerEvents;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Subscribes each loader-neutral event to its Forge bus-posted counterpart and forwards it — so the posting model is
 * loader-specific but the API is shared.
 */
final class ForgeEventBridge {
    private ForgeEventBridge() {
    }

    static void register() {
        IEventBus bus = MinecraftForge.EVENT_BUS;
        bus.addListener((TickEvent.ServerTickEvent event) -> {
            // ServerTickEvent is posted in a START and an END phase each tick, so forwarding only
            // END gives TICK_END handlers one call per tick.
            if (event.phase == TickEvent.Phase.END) ServerEvents.TICK_END.invoker().accept(event.getServer());
        });
        bus.addListener((ServerStoppedEvent event) -> ServerEvents.STOPPED.invoker().accept(event.getServer()));

        bus.addListener((PlayerEvent.PlayerLoggedInEvent event) -> {
            // The event carries a general Player. The pattern match narrows it to ServerPlayer for
            // the handler and skips any other player type.
            if (event.getEntity() instanceof ServerPlayer player) PlayerEvents.JOIN.invoker().accept(player);
        });
        bus.addListener((PlayerEvent.PlayerLoggedOutEvent event) -> {
            if (event.getEntity() instanceof ServerPlayer player) PlayerEvents.DISCONNECT.invoker().accept(player);
        });

        // Player copy on respawn or dimension change; the last argument is true when this was not a death.
        bus.addListener((PlayerEvent.Clone event) -> {
            if (event.getOriginal() instanceof ServerPlayer oldPlayer
                    && event.getEntity() instanceof ServerPlayer newPlayer) {
                // Negating isWasDeath gives the flag. A respawn after death passes false, and a
                // non-death copy such as a dimension change passes true. Nothing is forwarded
                // unless both players are ServerPlayer.
                PlayerEvents.COPY_FROM.invoker().copyFrom(oldPlayer, newPlayer, !event.isWasDeath());
            }
        });

        bus.addListener((AttackEntityEvent event) -> {
            // When the invoker returns false, the Forge attack event is cancelled. An allowed
            // attack leaves the event unchanged.
            if (!PlayerEvents.ATTACK_ENTITY.invoker().allowAttack(event.getEntity(), event.getTarget())) {
                event.setCanceled(true);
            }
        });

        // A denied use interaction is cancelled with a FAIL result.
        bus.addListener((PlayerInteractEvent.RightClickItem event) -> {
            if (!PlayerEvents.USE_ITEM.invoker().allowUse(event.getEntity(), event.getHand())) {
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.FAIL);
            }
        });

        bus.addListener((PlayerInteractEvent.RightClickBlock event) -> {
            if (!PlayerEvents.USE_BLOCK.invoker().allowUse(event.getEntity(), event.getHand(), event.getHitVec())) {
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.FAIL);
            }
        });

        bus.addListener((PlayerInteractEvent.EntityInteract event) -> {
            if (!PlayerEvents.USE_ENTITY.invoker().allowUse(event.getEntity(), event.getHand(), event.getTarget())) {
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.FAIL);
            }
        });

        // EntityInteractSpecific and EntityInteract feed the same USE_ENTITY callback with the
        // same arguments, so handlers cannot tell which of the two events called them.
        bus.addListener((PlayerInteractEvent.EntityInteractSpecific event) -> {
            if (!PlayerEvents.USE_ENTITY.invoker().allowUse(event.getEntity(), event.getHand(), event.getTarget())) {
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.FAIL);
            }
        });

        // Damage is only vetoed on the server side.
        bus.addListener((LivingAttackEvent event) -> {
            // LivingAttackEvent is also posted on the client. Returning there leaves the event
            // uncancelled and keeps ALLOW_DAMAGE handlers off client levels.
            if (event.getEntity().level().isClientSide()) return;
            if (!LivingEvents.ALLOW_DAMAGE.invoker()
                    .allowDamage(event.getEntity(), event.getSource(), event.getAmount())) {
                event.setCanceled(true);
            }
        });

        // With LOWEST priority and receiveCanceled set to false, this runs after higher-priority
        // listeners and is skipped if one of them cancelled the death. AFTER_DEATH therefore sees
        // only deaths that go through.
        bus.addListener(EventPriority.LOWEST, false, LivingDeathEvent.class,
                event -> LivingEvents.AFTER_DEATH.invoker()
                        .afterDeath(event.getEntity(), event.getSource()));

        bus.addListener((BlockEvent.BreakEvent event) -> {
            // getLevel returns a LevelAccessor, and only a Level can supply the block entity,
            // which is read while the block still exists. A break in any other accessor is not
            // vetoed.
            if (event.getLevel() instanceof Level level
                    && !PlayerEvents.BREAK_BLOCK_PRE.invoker().allowBreak(level, event.getPlayer(),
                    event.getPos(), event.getState(), level.getBlockEntity(event.getPos()))) {
                event.setCanceled(true);
            }
        });

        // Runs at LOWEST so the XP amount set by other listeners is scaled last; only positive amounts are modified.
        bus.addListener(EventPriority.LOWEST, false, BlockEvent.BreakEvent.class, event -> {
            // For example, a block dropping 3 XP is passed to BREAK_XP with the main-hand item as
            // the tool, and the value the invoker returns, say 6, becomes the new drop. A drop of
            // 0 or a non-server level skips the invoker.
            if (event.getExpToDrop() > 0 && event.getLevel() instanceof ServerLevel level) {
                event.setExpToDrop(BlockEvents.BREAK_XP.invoker().modify(level, event.getPlayer(),
                        event.getPos(), event.getState(), event.getPlayer().getMainHandItem(), event.getExpToDrop()));
            }
        });

        bus.addListener((LivingEquipmentChangeEvent event) ->
                LivingEvents.EQUIPMENT_CHANGE.invoker()
                        .onChange(event.getEntity(), event.getSlot(), event.getFrom(), event.getTo()));

        // Handlers add attribute modifiers through the event's addModifier.
        bus.addListener((ItemAttributeModifierEvent event) ->
                ItemEvents.MODIFY_ATTRIBUTES.invoker()
                        .modify(event.getItemStack(), event.getSlotType(), event::addModifier));
    }
}
