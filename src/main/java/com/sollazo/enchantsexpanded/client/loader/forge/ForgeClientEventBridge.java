/*
 * Installs listeners on Forge's global event bus that pass either the Minecraft client instance or
 * the event's own render and tooltip arguments to the matching loader-neutral invoker. Nothing is
 * cancelled or written back to Forge. register should run once at client setup, because each call
 * adds another full set of listeners.
 */
package com.sollazo.enchantsexpanded.client.loader.forge;

import com.sollazo.enchantsexpanded.client.platform.ClientEvents;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Subscribes the bus-posted Forge client events and forwards them to their loader-neutral {@code ClientEvents}.
 */
final class ForgeClientEventBridge {
    private ForgeClientEventBridge() {
    }

    static void register() {
        IEventBus bus = MinecraftForge.EVENT_BUS;
        bus.addListener((TickEvent.ClientTickEvent event) -> {
            // ClientTickEvent is posted in a START and an END phase each tick. Forwarding only END
            // gives TICK_END handlers one call per tick.
            if (event.phase == TickEvent.Phase.END) ClientEvents.TICK_END.invoker().accept(Minecraft.getInstance());
        });
        bus.addListener((ClientPlayerNetworkEvent.LoggingOut event) -> ClientEvents.DISCONNECT.invoker().accept(Minecraft.getInstance()));

        bus.addListener((ItemTooltipEvent event) -> ClientEvents.TOOLTIP.invoker()
                .addLines(event.getItemStack(), event.getFlags(), event.getToolTip()));

        bus.addListener((RenderGuiEvent.Post event) -> ClientEvents.HUD_RENDER.invoker()
                .render(event.getGuiGraphics(), event.getPartialTick()));

        bus.addListener((RenderLevelStageEvent event) -> {
            // RenderLevelStageEvent is posted once for each render stage in a frame. The stage
            // check limits WORLD_RENDER_AFTER_TRANSLUCENT to one call per frame, after translucent
            // blocks are drawn.
            if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
                ClientEvents.WORLD_RENDER_AFTER_TRANSLUCENT.invoker()
                        .render(event.getPoseStack(), event.getCamera(), event.getPartialTick());
            }
        });
    }
}
