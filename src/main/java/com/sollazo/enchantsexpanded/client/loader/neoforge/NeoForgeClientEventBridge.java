/*
 * Forwards NeoForge client events from the game event bus to the loader-neutral ClientEvents
 * callbacks, so shared client code never handles NeoForge types. register adds one listener per
 * event, and each listener calls the matching callback's invoker with the event's data or the
 * Minecraft instance.
 */
package com.sollazo.enchantsexpanded.client.loader.neoforge;

import com.sollazo.enchantsexpanded.client.platform.ClientEvents;

import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.TickEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

final class NeoForgeClientEventBridge {
    private NeoForgeClientEventBridge() {
    }

    /**
     * Call this only once: each call adds another set of listeners, so every event would then be
     * forwarded twice.
     */
    static void register() {
        IEventBus bus = NeoForge.EVENT_BUS;
        bus.addListener((TickEvent.ClientTickEvent event) -> {
            // Client ticks fire in a start phase and an end phase, and only END is forwarded, so
            // TICK_END runs once per tick.
            if (event.phase == TickEvent.Phase.END) {
                ClientEvents.TICK_END.invoker().accept(Minecraft.getInstance());
            }
        });
        bus.addListener((ClientPlayerNetworkEvent.LoggingOut event) ->
                ClientEvents.DISCONNECT.invoker().accept(Minecraft.getInstance()));
        bus.addListener((ItemTooltipEvent event) -> ClientEvents.TOOLTIP.invoker()
                .addLines(event.getItemStack(), event.getFlags(), event.getToolTip()));
        bus.addListener((RenderGuiEvent.Post event) -> ClientEvents.HUD_RENDER.invoker()
                .render(event.getGuiGraphics(), event.getPartialTick()));
        bus.addListener((RenderLevelStageEvent event) -> {
            // This event fires for several render stages, and the filter limits the world callback
            // to the stage after translucent blocks.
            if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
                ClientEvents.WORLD_RENDER_AFTER_TRANSLUCENT.invoker().render(event.getPoseStack(),
                        event.getCamera(), event.getPartialTick());
            }
        });
    }
}
