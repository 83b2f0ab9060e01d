// Stand-in for Minecraft 1.20.4's GuiGraphics: only the members enchants_expanded calls.
// Records every string, fill and tooltip in screen coordinates (after the pose) so a run can print it.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import org.joml.Vector3f;

public class GuiGraphics {
    public record DrawnText(String text, float x, float y, int color, boolean shadow) {}
    public record DrawnFill(float x0, float y0, float x1, float y1, int color) {}
    public record DrawnTooltip(List<String> lines, int x, int y) {}

    private final int width;
    private final int height;
    private final PoseStack pose = new PoseStack();
    public final List<DrawnText> texts = new ArrayList<>();
    public final List<DrawnFill> fills = new ArrayList<>();
    public final List<DrawnTooltip> tooltips = new ArrayList<>();

    public GuiGraphics(int guiWidth, int guiHeight) {
        this.width = guiWidth;
        this.height = guiHeight;
    }

    public int guiWidth() { return width; }

    public int guiHeight() { return height; }

    public PoseStack pose() { return pose; }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        Vector3f a = at(x0, y0), b = at(x1, y1);
        fills.add(new DrawnFill(a.x, a.y, b.x, b.y, color));
    }

    /** Returns the x just past the string, as the game does. */
    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        Vector3f p = at(x, y);
        texts.add(new DrawnText(text.getString(), p.x, p.y, color, shadow));
        return x + font.width(text) + (shadow ? 1 : 0);
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int x, int y) {
        tooltips.add(new DrawnTooltip(lines.stream().map(Component::getString).toList(), x, y));
    }

    private Vector3f at(int x, int y) { return pose.last().pose().transformPosition(x, y, 0, new Vector3f()); }
}
