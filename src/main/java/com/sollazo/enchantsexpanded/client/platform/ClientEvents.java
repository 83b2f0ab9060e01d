/*
 * Defines the client-side hooks as shared static Event objects. Each is built from a function that
 * turns the list of registered listeners into one invoker of the same type, and that invoker
 * passes its arguments to every listener through forEach. Tick end and disconnect take the
 * Minecraft client, while tooltip and render events use the small interfaces declared below.
 */
package com.sollazo.enchantsexpanded.client.platform;

import com.sollazo.enchantsexpanded.platform.event.Event;

import java.util.List;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.network.chat.Component;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.Camera;
import com.mojang.blaze3d.vertex.PoseStack;

/** Client-only events. */
@Environment(EnvType.CLIENT)
public final class ClientEvents {

    /**
     * Every listener receives the same client instance. A listener that throws stops the listeners
     * after it, because forEach does not catch exceptions.
     */
    public static final Event<Consumer<Minecraft>> TICK_END =
            new Event<>(listeners -> client -> listeners.forEach(listener -> listener.accept(client)));

    /**
     * Built the same way as TICK_END, but as a separate event with its own listeners.
     */
    public static final Event<Consumer<Minecraft>> DISCONNECT =
            new Event<>(listeners -> client -> listeners.forEach(listener -> listener.accept(client)));

    /**
     * All listeners get the same lines list object, so lines added by one listener are visible to
     * the listeners after it.
     */
    public static final Event<Tooltip> TOOLTIP = new Event<>(listeners -> (stack, flag, lines) -> listeners.forEach(listener -> listener.addLines(stack, flag, lines)));

    /** Hands the HUD graphics and the partial tick to each listener. */
    public static final Event<HudRender> HUD_RENDER =
            new Event<>(listeners -> (graphics, partialTick) -> listeners.forEach(listener -> listener.render(graphics, partialTick)));

    /** Fires after the translucent world pass, handing each listener the pose stack, camera and
     * partial tick so they can render world overlays. */
    public static final Event<WorldRender> WORLD_RENDER_AFTER_TRANSLUCENT =
            new Event<>(listeners -> (pose, camera, partialTick) -> listeners.forEach(listener -> listener.render(pose, camera, partialTick)));

    /**
     * The private constructor prevents instances; the class only holds the static events.
     */
    private ClientEvents() {}

    @FunctionalInterface
    @Environment(EnvType.CLIENT)
    public interface Tooltip {
        /**
         * Adds lines for the stack to the shared list that is passed in.
         */
        void addLines(ItemStack stack, TooltipFlag flag, List<Component> lines);
    }

    @FunctionalInterface
    @Environment(EnvType.CLIENT)
    public interface HudRender {
        void render(GuiGraphics graphics, float partialTick);
    }

    @FunctionalInterface
    @Environment(EnvType.CLIENT)
    public interface WorldRender {
        void render(PoseStack pose, Camera camera, float partialTick);
    }
}
