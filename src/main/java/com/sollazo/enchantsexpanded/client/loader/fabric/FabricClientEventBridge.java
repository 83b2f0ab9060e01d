/*
 * Connects Fabric API client callbacks to the loader-neutral ClientEvents relays, so shared client
 * code listens only through ClientEvents and never sees Fabric callback types. register() adds one
 * Fabric listener per event, and each listener calls that relay's invoker; a second call would add
 * a second set, and each relay listener would then run twice.
 */
package com.sollazo.enchantsexpanded.client.loader.fabric;

import com.sollazo.enchantsexpanded.client.platform.ClientEvents;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;

/**
 * Fabric implementation: forwards Fabric API client callbacks to the {@code ClientEvents} relays.
 */
@Environment(EnvType.CLIENT)
final class FabricClientEventBridge {

    private FabricClientEventBridge() {
    }

    static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> ClientEvents.TICK_END.invoker().accept(client));

        // Fabric's connection handler is dropped here, so relay listeners receive only the client
        // instance.
        ClientPlayConnectionEvents.DISCONNECT.register(
                (handler, client) -> ClientEvents.DISCONNECT.invoker().accept(client));

        ItemTooltipCallback.EVENT.register(
                (stack, flag, lines) -> ClientEvents.TOOLTIP.invoker().addLines(stack, flag, lines));

        HudRenderCallback.EVENT.register(
                (graphics, partialTick) -> ClientEvents.HUD_RENDER.invoker().render(graphics, partialTick));

        // The Fabric render context is split into its pose stack, camera and tick delta, so relay
        // listeners draw after translucent geometry without needing the Fabric context type.
        WorldRenderEvents.AFTER_TRANSLUCENT.register(
                context -> ClientEvents.WORLD_RENDER_AFTER_TRANSLUCENT.invoker()
                        .render(context.matrixStack(), context.camera(), context.tickDelta()));
    }
}
