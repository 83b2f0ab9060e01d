package com.sollazo.enchantsexpanded.client.platform;

import com.sollazo.enchantsexpanded.platform.event.Event;

import java.util.List;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4184;
import net.minecraft.class_4587;

/** Client-only events. */
@Environment(EnvType.CLIENT)
public final class ClientEvents {

    /**
     * Each event is built from a function that turns its listener list into one invoker. Here
     * listeners run in list order, and an exception thrown by one skips the rest.
     */
    public static final Event<Consumer<class_310>> TICK_END =
            new Event<>(listeners -> client -> listeners.forEach(listener -> listener.accept(client)));

    public static final Event<Consumer<class_310>> DISCONNECT =
            new Event<>(listeners -> client -> listeners.forEach(listener -> listener.accept(client)));

    /**
     * Every listener receives the same lines list, so each one sees the lines added by earlier
     * listeners.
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
     * Holder of static constants only; never instantiated.
     */
    private ClientEvents() {}

    @FunctionalInterface
    @Environment(EnvType.CLIENT)
    public interface Tooltip {
        /**
         * Adds to lines in place; nothing is returned.
         */
        void addLines(class_1799 stack, class_1836 flag, List<class_2561> lines);
    }

    @FunctionalInterface
    @Environment(EnvType.CLIENT)
    public interface HudRender {
        void render(class_332 graphics, float partialTick);
    }

    @FunctionalInterface
    @Environment(EnvType.CLIENT)
    public interface WorldRender {
        void render(class_4587 pose, class_4184 camera, float partialTick);
    }
}
