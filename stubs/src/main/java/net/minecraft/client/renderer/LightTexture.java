// Stand-in for Minecraft 1.20.4's LightTexture: only the type, as LevelRenderer.renderLevel takes it.
package net.minecraft.client.renderer;

public class LightTexture {
}
