// Stand-in for Minecraft 1.20.4's GameRenderer: only the world pass, where each loader's after-translucent hook runs.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraftforge.common.MinecraftForge;
import net.neoforged.neoforge.common.NeoForge;

public class GameRenderer {
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();

    public GameRenderer(Minecraft minecraft) { this.minecraft = minecraft; }

    /** The camera goes to the player's eye; the level's own passes are left out, then the after-translucent hooks run. */
    public void renderLevel(float partialTicks, long finishTimeNano, PoseStack poseStack) {
        mainCamera.setup(minecraft.level, minecraft.player, false, false, partialTicks);
        WorldRenderEvents.AFTER_TRANSLUCENT.invoker().afterTranslucent(new Context(poseStack, mainCamera, partialTicks));
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.RenderLevelStageEvent(
                net.minecraftforge.client.event.RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, poseStack, mainCamera, partialTicks));
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.RenderLevelStageEvent(
                net.neoforged.neoforge.client.event.RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, poseStack, mainCamera, partialTicks));
    }

    private record Context(PoseStack matrixStack, Camera camera, float tickDelta) implements WorldRenderContext {}
}
