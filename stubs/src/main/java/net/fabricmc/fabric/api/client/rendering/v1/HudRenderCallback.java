// Stand-in for Fabric API's HudRenderCallback: only what enchants_expanded uses.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.client.gui.GuiGraphics;

@FunctionalInterface
public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = EventFactory.createArrayBacked(HudRenderCallback.class, listeners -> (graphics, tickDelta) -> {
        for (HudRenderCallback l : listeners) l.onHudRender(graphics, tickDelta);
    });

    void onHudRender(GuiGraphics drawContext, float tickDelta);
}
