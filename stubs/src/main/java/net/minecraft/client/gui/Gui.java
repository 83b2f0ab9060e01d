// Stand-in for Minecraft 1.20.4's Gui (the HUD): only the members enchants_expanded's path calls.
package net.minecraft.client.gui;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraftforge.common.MinecraftForge;
import net.neoforged.neoforge.common.NeoForge;

public class Gui {
    /** One HUD frame; the vanilla HUD itself isn't drawn here, then each loader's after-HUD hook. */
    public void render(GuiGraphics guiGraphics, float partialTick) {
        HudRenderCallback.EVENT.invoker().onHudRender(guiGraphics, partialTick);
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.RenderGuiEvent.Post(guiGraphics, partialTick));
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.RenderGuiEvent.Post(guiGraphics, partialTick));
    }
}
