/*
 * Translates Fabric API server-side callbacks into calls on the shared ServerEvents, PlayerEvents,
 * LivingEvents and ItemEvents relays. Each listener reshapes Fabric's arguments into the relay's
 * signature and converts the relay's answer back into the result type Fabric expects. Relays that
 * only allow or deny are mapped either to PASS or FAIL, or to a boolean returned as is, so vanilla
 * handling goes on unless a listener vetoes it.
 */
package com.sollazo.enchantsexpanded.loader.fabric;

import com.sollazo.enchantsexpanded.platform.event.ItemEvents;
import com.sollazo.enchantsexpanded.platform.event.LivingEvents;
import com.sollazo.enchantsexpanded.platform.event.PlayerEvents;
import com.sollazo.enchantsexpanded.platform.event.ServerEvents;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.item.v1.ModifyItemAttributeModifiersCallback;
import net.fabricmc.fabric.api.networking.v1.S2CPlayChannelEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.resources.ResourceLocation;

/**
 * Single place that hooks the shared {@code ServerEvents}, {@code PlayerEvents},
 * {@code LivingEvents} and {@code ItemEvents} relays into Fabric API callbacks.
 */
final class FabricEventBridge {

    private FabricEventBridge() {
    }

    /**
     * Each call adds another full set of Fabric listeners, so this runs once at startup.
     */
    static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> ServerEvents.TICK_END.invoker().accept(server));
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> ServerEvents.STOPPED.invoker().accept(server));

        // The relay gets the player taken from the connection handler; the packet sender and
        // server arguments are dropped.
        ServerPlayConnectionEvents.JOIN.register(
                (handler, sender, server) -> PlayerEvents.JOIN.invoker().accept(handler.getPlayer()));
        ServerPlayConnectionEvents.DISCONNECT.register(
                (handler, server) -> PlayerEvents.DISCONNECT.invoker().accept(handler.getPlayer()));
        // The loop is handed to the server thread with server.execute, so CHANNEL_REGISTERED
        // listeners run there. It fires once per announced channel, for example three times for
        // three channels, and not at all for an empty list.
        S2CPlayChannelEvents.REGISTER.register((handler, sender, server, channels) -> server.execute(() -> {
            for (ResourceLocation channel : channels) {
                PlayerEvents.CHANNEL_REGISTERED.invoker().accept(handler.getPlayer(), channel);
            }
        }));

        // Runs when a new player entity takes the place of an old one. Both entities and the alive
        // flag go to the relay unchanged, so listeners can carry data from the old entity to the
        // new one.
        ServerPlayerEvents.COPY_FROM.register((oldPlayer, newPlayer, alive) ->
                PlayerEvents.COPY_FROM.invoker().copyFrom(oldPlayer, newPlayer, alive));

        // true maps to InteractionResult.PASS and false to FAIL. The relay only allows or
        // denies and never picks any other result. Block and entity use below follow the same
        // mapping.
        AttackEntityCallback.EVENT.register((player, level, hand, target, hit) ->
                PlayerEvents.ATTACK_ENTITY.invoker().allowAttack(player, target)
                        ? InteractionResult.PASS : InteractionResult.FAIL);
        // Both branches return the stack in the given hand; only the result kind differs between
        // pass and fail.
        UseItemCallback.EVENT.register((player, level, hand) ->
                PlayerEvents.USE_ITEM.invoker().allowUse(player, hand)
                        ? InteractionResultHolder.pass(player.getItemInHand(hand))
                        : InteractionResultHolder.fail(player.getItemInHand(hand)));
        UseBlockCallback.EVENT.register((player, level, hand, hit) ->
                PlayerEvents.USE_BLOCK.invoker().allowUse(player, hand, hit)
                        ? InteractionResult.PASS : InteractionResult.FAIL);
        UseEntityCallback.EVENT.register((player, level, hand, target, hit) ->
                PlayerEvents.USE_ENTITY.invoker().allowUse(player, hand, target)
                        ? InteractionResult.PASS : InteractionResult.FAIL);
        // BEFORE already expects a boolean where false cancels the break, so the relay's
        // allowBreak answer is returned without mapping.
        PlayerBlockBreakEvents.BEFORE.register((level, player, pos, state, blockEntity) ->
                PlayerEvents.BREAK_BLOCK_PRE.invoker()
                        .allowBreak(level, player, pos, state, blockEntity));
        // AFTER returns nothing and runs once the block is broken, so listeners here can react but
        // cannot veto.
        PlayerBlockBreakEvents.AFTER.register((level, player, pos, state, blockEntity) ->
                PlayerEvents.BREAK_BLOCK_POST.invoker()
                        .afterBreak(level, player, pos, state, blockEntity));

        // Passes the slot together with the previous and current stacks, so listeners can compare
        // the old and new equipment.
        ServerEntityEvents.EQUIPMENT_CHANGE.register((entity, slot, previous, current) ->
                LivingEvents.EQUIPMENT_CHANGE.invoker().onChange(entity, slot, previous, current));
        // Like BEFORE above, false cancels the damage, so the relay's answer passes straight
        // through.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) ->
                LivingEvents.ALLOW_DAMAGE.invoker().allowDamage(entity, source, amount));
        // Notification only; the entity has already died when this runs.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) ->
                LivingEvents.AFTER_DEATH.invoker().afterDeath(entity, source));
        // Listeners add modifiers through the callback's mutable map.
        ModifyItemAttributeModifiersCallback.EVENT.register((stack, slot, modifiers) ->
                                                                    ItemEvents.MODIFY_ATTRIBUTES.invoker().modify(stack, slot, modifiers::put));
    }
}
