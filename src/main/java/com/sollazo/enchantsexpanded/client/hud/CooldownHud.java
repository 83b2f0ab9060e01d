package com.sollazo.enchantsexpanded.client.hud;

import com.sollazo.enchantsexpanded.client.platform.ClientEvents;
import com.sollazo.enchantsexpanded.client.platform.ClientPlatform;
import com.sollazo.enchantsexpanded.helpers.Cooldowns;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;

/**
 * HUD stack of ability cooldowns and server-reported active durations, drawn as compact
 * pills in the bottom-right corner, lifted above the hotbar when the screen is too narrow
 * to keep them beside it.
 *
 * <ul>
 *   <li><b>Left accent bar</b> coloured per ability; a soft breathing pulse marks
 *       <i>active</i> entries.</li>
 *   <li><b>Value on the right</b> — the remaining seconds, or a ready label when a cooldown
 *       finishes.</li>
 *   <li><b>A thin progress track</b> along the bottom — draining with the remaining time,
 *       filled in the ready colour during the ready flash.</li>
 * </ul>
 *
 * <p>Motion: entries slide in from the right while fading up; a finished cooldown holds a
 * ready state briefly, then slides out. Vertical positions ease toward their slot every
 * frame so rows close ranks smoothly when one leaves.</p>
 *
 * <p>Deadlines use interpolated game time, so they freeze while paused; animations use the
 * wall clock.</p>
 */
public final class CooldownHud {
    private CooldownHud() {}

    public static void register() {
        ClientEvents.HUD_RENDER.register(CooldownHud::render);
        // Only id, tick count and kind are sent. The row change itself runs in the returned task.
        ClientPlatform.network().registerReceiver(Cooldowns.COOLDOWN_PACKET, buf -> {
            String id = buf.readUtf(Cooldowns.MAX_KEY_LENGTH);
            int ticks = buf.readVarInt();
            // true = active effect, false = cooldown; ticks <= 0 dismisses the row.
            Kind kind = buf.readBoolean() ? Kind.ACTIVE : Kind.COOLDOWN;
            return () -> {
                if (ticks <= 0) {
                    dismiss(id);
                } else {
                    start(id, kind, ticks);
                }
            };
        });
        // Rows from one connection never survive into the next.
        ClientEvents.DISCONNECT.register(client -> client.execute(ENTRIES::clear));
    }

    /** HUD row behaviour. {@link #ACTIVE}: countdown of a running effect that leaves quietly
     *  once it has ended. {@link #COOLDOWN}: countdown to readiness that ends with a ready
     *  animation and a chime. */
    public enum Kind { ACTIVE, COOLDOWN }

    // ---------------------------------------------------------------------------------
    // Visual shape — a compact bar-gauge pill.
    // ---------------------------------------------------------------------------------

    private static final int WIDTH = 108;
    private static final int HEIGHT = 18;
    /**
     * Each row takes HEIGHT + GAP = 21 pixels of vertical space.
     */
    private static final int GAP = 3;
    private static final int MARGIN = 6;

    private static final long ENTER_MS = 220L;
    /**
     * Timeline after a cooldown finishes at T: the ready state is held until T + 1100 ms, the row
     * slides out until T + 1360 ms, and is then removed.
     */
    private static final long READY_HOLD_MS = 1_100L;
    private static final long EXIT_MS = 260L;
    private static final long FLASH_MS = 450L;
    /** Cap on simultaneous rows to keep the stack on-screen. */
    private static final int MAX_ENTRIES = 8;
    /** Ticks an active row stays past its deadline before leaving quietly. */
    private static final int ACTIVE_GRACE_TICKS = 20;

    /** Half the hotbar's width; the stack is lifted when its left edge would reach into the
     *  hotbar's horizontal span. */
    private static final int HOTBAR_HALF_WIDTH = 91;
    /** Bottom offset of the stack when it is lifted above the hotbar. */
    private static final int HOTBAR_CLEARANCE = 52;
    private static final int READY_COLOR = 0x5CFF8A;
    private static final int DEFAULT_ACCENT = 0x9AA4B5;

    /** Accent per ability — used for the left bar and label tint. */
    private static final Map<String, Integer> ACCENTS = Map.of(
            "reflection", 0xB57CFF,   // defence: violet
            "blessing", 0xFFD45A,     // buff: gold
            "earthquake", 0xE0995A,   // control: orange
            "locate", 0x4FD8FF,       // probe: cyan
            "shock", 0x7FB2FF,        // danger: sky blue
            "stunned", 0xFFE14D       // crowd-control debuff: yellow
    );

    /** Display name = `enchantment.enchants_expanded.<id>` by default; exceptions here. */
    private static final Map<String, String> NAME_KEYS = Map.of(
            "stunned", "effect.enchants_expanded.stunned"
    );

    /** Insertion-ordered so the stack keeps a stable, predictable slot layout. */
    private static final Map<String, Entry> ENTRIES = new LinkedHashMap<>();

    /** Wall-clock ms at the previous HUD frame — drives the framerate-independent easing. */
    private static long lastFrameMs;

    private static final class Entry {
        final String id;
        Kind kind;
        // Deadline in game-time ticks, frozen while paused.
        double startTick;
        int durationTicks;
        long shownAtMs;     // enter-animation anchor (wall clock)
        /**
         * A negative value means the row is not exiting. Zero or more means it is ready or
         * leaving.
         */
        long readyAtMs = -1L; // wall-clock "fired ready" time; exit-animation anchor
        boolean silentExit; // leaves without the ready animation (actives, dismissals)
        /**
         * NaN makes the first layout snap straight to the slot instead of easing in from
         * elsewhere.
         */
        float y = Float.NaN; // animated vertical slot position

        Entry(String id) { this.id = id; }
    }

    /** Begin or restart {@code id}'s row; restarting cancels any exit animation in progress.
     *  New rows are ignored while {@link #MAX_ENTRIES} rows are shown. */
    public static void start(String id, Kind kind, int durationTicks) {
        Entry entry = ENTRIES.get(id);
        long now = Util.getMillis();
        if (entry == null) {
            if (ENTRIES.size() >= MAX_ENTRIES) return;
            entry = new Entry(id);
            entry.shownAtMs = now;
            ENTRIES.put(id, entry);
        } else if (entry.readyAtMs >= 0L) {
            entry.readyAtMs = -1L; // revived mid-animation
            entry.silentExit = false;
        }
        entry.kind = kind;
        // Anchored on whole game ticks, without the partial tick.
        entry.startTick = gameTime(0.0F);
        // At least 1, so the progress division in drawPill never divides by zero.
        entry.durationTicks = Math.max(1, durationTicks);
    }

    /** End {@code id}'s row now, animating out without the ready state. Rows already
     *  showing a finished cooldown are left alone. */
    public static void dismiss(String id) {
        Entry entry = ENTRIES.get(id);
        // && binds tighter than ||. This returns for a missing row or for a real ready state,
        // while rows already exiting silently fall through.
        if (entry == null || entry.readyAtMs >= 0L && !entry.silentExit) return;
        // Backdating by READY_HOLD_MS makes the exit animation start immediately. An exit already
        // in progress keeps its anchor.
        if (entry.readyAtMs < 0L) entry.readyAtMs = Util.getMillis() - READY_HOLD_MS; // exit now
        entry.silentExit = true;
    }

    /** Smoothly-interpolated game time, so progress drains on the tick rate rather than
     *  stepping per frame. Frozen while paused. */
    private static double gameTime(float partialTick) {
        Minecraft mc = Minecraft.getInstance();
        // Without a level, time reads 0.
        return mc.level == null ? 0.0 : mc.level.getGameTime() + partialTick;
    }

    private static void render(GuiGraphics g, float partialTick) {
        Minecraft mc = Minecraft.getInstance();
        long now = Util.getMillis();
        // Capped at 100 ms, so a long stall moves rows at most as far as one 100 ms step.
        float frameDt = lastFrameMs == 0L ? 0.0F : Math.min(100L, now - lastFrameMs);
        lastFrameMs = now;
        // lastFrameMs is updated before this return, so the time spent with no rows is not counted
        // into the next delta.
        if (ENTRIES.isEmpty() || mc.level == null) return;

        double tick = gameTime(partialTick);
        Font font = mc.font;
        int screenW = g.guiWidth();
        int screenH = g.guiHeight();

        // Finalise + prune rows (this runs even while the GUI is hidden, so a row that
        // finished meanwhile is already gone when it returns).
        List<Entry> visible = new ArrayList<>(ENTRIES.values());
        for (Iterator<Entry> it = visible.iterator(); it.hasNext(); ) {
            Entry e = it.next();
            double remaining = e.startTick + e.durationTicks - tick;
            // Setting readyAtMs makes each row take this transition only once, so the chime plays
            // once per completion.
            if (remaining <= 0.0 && e.readyAtMs < 0L) {
                if (e.kind == Kind.COOLDOWN) {
                    e.readyAtMs = now;
                    mc.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.NOTE_BLOCK_CHIME.value(), 1.6F, 0.35F));
                } else if (remaining <= -ACTIVE_GRACE_TICKS) {
                    e.readyAtMs = now - READY_HOLD_MS;
                    e.silentExit = true; // the effect has ended; animate out quietly
                }
            }
            // Removal happens READY_HOLD_MS + EXIT_MS = 1360 ms after readyAtMs.
            if (e.readyAtMs >= 0L && now - e.readyAtMs > READY_HOLD_MS + EXIT_MS) {
                ENTRIES.remove(e.id);
                it.remove();
            }
        }

        if (mc.options.hideGui) return; // state ticked above; only skip drawing

        int bottomInset = MARGIN;
        // The stack is lifted when screenW - 114 < screenW / 2 + 91, roughly below 410 pixels. For
        // example, 400 is lifted and 427 is not.
        if (screenW - MARGIN - WIDTH < screenW / 2 + HOTBAR_HALF_WIDTH) {
            bottomInset = HOTBAR_CLEARANCE;
        }
        for (int i = 0; i < visible.size(); i++) {
            // Walked newest-first, so the most recently added row takes the bottom slot (i = 0).
            Entry e = visible.get(visible.size() - 1 - i);
            float targetY = screenH - bottomInset - HEIGHT - i * (HEIGHT + GAP);
            if (Float.isNaN(e.y)) {
                e.y = targetY;
            } else {
                // Exponential approach with a ~70ms time constant — fast but glidey, and
                // framerate-independent (frames at 30fps settle the same as at 60).
                float k = 1.0F - (float) Math.exp(-frameDt / 70.0F);
                e.y = Mth.lerp(k, e.y, targetY);
            }
            drawPill(g, font, e, tick, now, screenW);
        }
    }

    private static void drawPill(GuiGraphics g, Font font, Entry e, double tick, long now, int screenW) {
        int accent = ACCENTS.getOrDefault(e.id, DEFAULT_ACCENT);
        boolean exiting = e.readyAtMs >= 0L;
        boolean ready = exiting && !e.silentExit; // only a real cooldown completion celebrates
        // Enter fades + drifts in; exit (after the hold) drifts further right and fades out.
        float enter = easeOutCubic(clamp01((now - e.shownAtMs) / (float) ENTER_MS));
        // Stays 0 until the hold has elapsed, because a negative time clamps to 0.
        float exit = exiting ? easeInCubic(clamp01((now - e.readyAtMs - READY_HOLD_MS) / (float) EXIT_MS)) : 0.0F;
        float alpha = enter * (1.0F - exit);
        // argb never goes below alpha 5, so a fully faded pill would still show faintly without
        // this cut-off.
        if (alpha <= 0.02F) return;

        // Offset to the right: 24 px at the start of the entry and 30 px at the end of the exit.
        float slide = (1.0F - enter) * 24.0F + exit * 30.0F;
        // Remaining fraction of the duration on the game clock; zero once exiting.
        double progress = exiting ? 0.0 : Mth.clamp((e.startTick + e.durationTicks - tick) / e.durationTicks, 0.0, 1.0);
        // Falls from 1 to 0 over the first 450 ms of the ready state.
        float flash = ready ? 1.0F - clamp01((now - e.readyAtMs) / (float) FLASH_MS) : 0.0F;

        // Soft scale-pop on the ready transition — a small, calm confirmation beat.
        float pop = ready ? 1.0F + 0.08F * (float) Math.sin(Math.PI * clamp01((now - e.readyAtMs) / 260.0F)) : 1.0F;

        int x = screenW - MARGIN - WIDTH;
        float y = e.y;
        g.pose().pushPose();
        // Translate, scale and translate back makes the pop scale about the pill centre.
        g.pose().translate(x + slide + WIDTH / 2.0F, y + HEIGHT / 2.0F, 0.0F);
        g.pose().scale(pop, pop, 1.0F);
        g.pose().translate(-WIDTH / 2.0F, -HEIGHT / 2.0F, 0.0F);
        // Drawing below is in pill-local coordinates.

        // Body panel: dark glass at rest, warming toward the ready colour during the flash.
        int bg = mix(0x101418, READY_COLOR, flash * 0.35F);
        roundedRect(g, 0, 0, WIDTH, HEIGHT, argb(bg, 0.78F * alpha));

        // Left accent bar: ability colour (ready colour once ready).
        int barColor = ready ? READY_COLOR : accent;
        g.fill(0, 2, 2, HEIGHT - 2, argb(barColor, alpha));
        if (e.kind == Kind.ACTIVE && !ready) {
            // A soft breath down the bar marks "running", distinguishing it from ready.
            float pulse = 0.5F + 0.5F * (float) Math.sin(now / 160.0);
            g.fill(2, 2, 3, HEIGHT - 2, argb(barColor, alpha * 0.25F * pulse));
        }

        // Label (left) + live value (right).
        Component name = Component.translatable(NAME_KEYS.getOrDefault(e.id, "enchantment.enchants_expanded." + e.id));
        g.drawString(font, name, 7, 5, argb(mix(0xFFFFFF, accent, 0.25F), alpha), false);
        Component value;
        int valueColor;
        if (ready) {
            value = Component.translatable("enchants_expanded.hud.ready").withStyle(ChatFormatting.BOLD);
            valueColor = READY_COLOR;
        } else if (e.kind == Kind.ACTIVE) {
            // Past the deadline, formatSeconds clamps the value to 0.0s during the grace ticks.
            value = Component.literal(formatSeconds((e.startTick + e.durationTicks - tick) / 20.0));
            valueColor = accent;
        } else {
            double remaining = e.startTick + e.durationTicks - tick;
            value = Component.literal(formatSeconds(remaining / 20.0));
            valueColor = 0xB8C0CC;
        }
        g.drawString(font, value, WIDTH - 6 - font.width(value), 5, argb(valueColor, alpha), false);

        // Thin progress track: drains with the remaining time, filled during the ready flash.
        int trackX0 = 7, trackX1 = WIDTH - 6, barY = HEIGHT - 3;
        g.fill(trackX0, barY, trackX1, barY + 1, argb(0xFFFFFF, 0.12F * alpha));
        // The track is 95 px wide. For example, progress 0.5 rounds 47.5 up to 48, so the fill
        // ends at x = 55.
        int fillX1 = trackX0 + (int) Math.round((trackX1 - trackX0) * (ready ? 1.0 : progress));
        if (fillX1 > trackX0) {
            g.fill(trackX0, barY, fillX1, barY + 1, argb(barColor, alpha * (ready ? flash : 0.9F)));
        }
        g.pose().popPose();
    }

    /** One decimal under 10s (fast countdowns), whole seconds above — keeps the value
     *  column narrow and readable at a glance. */
    private static String formatSeconds(double seconds) {
        seconds = Math.max(0.0, seconds);
        // Examples: 3.24 gives "3.2s", and 12.1 gives "13s" because it rounds up.
        return seconds < 10.0 ? String.format("%.1fs", seconds) : (int) Math.ceil(seconds) + "s";
    }

    /** Rectangle with its four corner pixels left out, so it reads as slightly rounded
     *  without a texture. */
    private static void roundedRect(GuiGraphics g, int x0, int y0, int x1, int y1, int color) {
        // The centre band spans the full height, and the side columns skip the top and bottom
        // pixel, which leaves the corners empty.
        g.fill(x0 + 1, y0, x1 - 1, y1, color);
        g.fill(x0, y0 + 1, x0 + 1, y1 - 1, color);
        g.fill(x1 - 1, y0 + 1, x1, y1 - 1, color);
    }

    private static int argb(int rgb, float alpha) {
        // Alpha is floored at 5 and capped at 255, so a near-zero alpha never becomes 0.
        int a = Math.max(5, Math.min(255, Math.round(alpha * 255.0F)));
        return (a << 24) | (rgb & 0xFFFFFF);
    }

    private static int mix(int from, int to, float t) {
        int r = Math.round(Mth.lerp(t, (from >> 16) & 0xFF, (to >> 16) & 0xFF));
        int gr = Math.round(Mth.lerp(t, (from >> 8) & 0xFF, (to >> 8) & 0xFF));
        int b = Math.round(Mth.lerp(t, from & 0xFF, to & 0xFF));
        return (r << 16) | (gr << 8) | b;
    }

    private static float clamp01(float v) { return Mth.clamp(v, 0.0F, 1.0F); }
    /**
     * easeOutCubic(0.5) = 0.875, while easeInCubic(0.5) = 0.125.
     */
    private static float easeOutCubic(float t) { float u = 1.0F - t; return 1.0F - u * u * u; }
    private static float easeInCubic(float t) { return t * t * t; }
}
