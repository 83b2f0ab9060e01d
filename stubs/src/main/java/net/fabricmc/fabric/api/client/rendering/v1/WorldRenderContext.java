// Stand-in for Fabric API's WorldRenderContext: only the members enchants_expanded calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;

/** What the world renderer hands to its listeners. */
public interface WorldRenderContext {
    PoseStack matrixStack();

    Camera camera();

    float tickDelta();
}
