// Stand-in for Minecraft 1.20.4's Gui: only the HUD pass, where each loader's HUD hook draws.
package net.minecraft.client.gui;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraftforge.common.MinecraftForge;
import net.neoforged.neoforge.common.NeoForge;

public class Gui {
    /** Vanilla's own HUD elements are left out; the loaders' hooks draw after them. */
    public void render(GuiGraphics guiGraphics, float partialTick) {
        HudRenderCallback.EVENT.invoker().onHudRender(guiGraphics, partialTick);
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.RenderGuiEvent.Post(guiGraphics, partialTick));
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.RenderGuiEvent.Post(guiGraphics, partialTick));
    }
}
