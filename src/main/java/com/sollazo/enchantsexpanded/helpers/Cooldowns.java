package com.sollazo.enchantsexpanded.helpers;

import com.sollazo.enchantsexpanded.platform.Platform;
import com.sollazo.enchantsexpanded.platform.event.LivingEvents;
import com.sollazo.enchantsexpanded.platform.event.PlayerEvents;
import com.sollazo.enchantsexpanded.platform.event.ServerEvents;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * Cooldowns for powers that have no vanilla one.
 *
 * <p>Players are told about a running cooldown through the HUD packet when their client can
 * receive it, and through the action bar otherwise.
 */
public final class Cooldowns {

    public static final ResourceLocation COOLDOWN_PACKET =
            new ResourceLocation("enchants_expanded", "cooldown");
    /** Maximum length of a key on the wire. */
    public static final int MAX_KEY_LENGTH = 64;

    /**
     * {@code actionBar}: the start was announced on the action bar, so the ready message goes there too.
     * {@code shown}: the cooldown was meant to be displayed, so it is re-sent to the HUD on rejoin.
     */
    private record Entry(long readyTick, boolean actionBar, boolean shown) {}

    /**
     * Keyed by owner UUID, then enchantment id. Per-owner maps are removed once empty, so a null
     * lookup means nothing is running.
     */
    private static final Map<UUID, Map<String, Entry>> ENTRIES = new HashMap<>();

    private Cooldowns() {}

    public static void register() {
        Platform.network().registerClientbound(COOLDOWN_PACKET);
        ServerEvents.TICK_END.register(Cooldowns::tick);
        ServerEvents.STOPPED.register(server -> ENTRIES.clear());
        // Re-send running cooldowns when a player joins or registers the cooldown channel.
        PlayerEvents.JOIN.register(player -> resendHud(player, player.server));
        PlayerEvents.CHANNEL_REGISTERED.register((player, channel) -> {
            if (channel.equals(COOLDOWN_PACKET)) resendHud(player, player.server);
        });
        // Players keep their entries across death; other entities' entries are dropped with them.
        LivingEvents.AFTER_DEATH.register((entity, source) -> {
            // Players keep their UUID across respawn, so their cooldowns carry over.
            if (!(entity instanceof Player)) ENTRIES.remove(entity.getUUID());
        });
    }

    /** Is this power's cooldown clear? Anything not on cooldown is always clear. */
    public static boolean isReady(Entity owner, String enchantId) {
        MinecraftServer server = owner.getServer();
        Map<String, Entry> own = ENTRIES.get(owner.getUUID());
        // An owner with no server, such as a client-side entity, is always ready.
        if (server == null || own == null) return true;
        Entry entry = own.get(enchantId);
        // For example, a 60-tick cooldown started at tick 1000 is ready from tick 1060.
        return entry == null || server.getTickCount() >= entry.readyTick();
    }

    public static void start(Entity owner, String enchantId, int ticks) {
        start(owner, enchantId, ticks, true);
    }

    /**
     * Put a power on cooldown. A player is told through the HUD, or through the action bar when the
     * client cannot receive the HUD packet.
     * @param showCountdown whether the player is told about the cooldown at all
     */
    public static void start(Entity owner, String enchantId, int ticks, boolean showCountdown) {
        MinecraftServer server = owner.getServer();
        if (server == null) return;
        boolean actionBar = false;
        // sendHud sends the HUD packet as a side effect of this check; the action bar is used only
        // when that send was impossible.
        if (showCountdown && owner instanceof ServerPlayer player && !sendHud(player, enchantId, ticks, false)) {
            actionBar = true;
            player.displayClientMessage(Component.translatable("enchants_expanded.cooldown.started",
                    enchantName(enchantId), Component.literal((ticks / 20) + "s").withStyle(ChatFormatting.WHITE))
                    .withStyle(ChatFormatting.GRAY), true);
        }
        // Widening to long keeps a large tick count plus ticks from overflowing.
        long readyTick = (long) server.getTickCount() + ticks;
        ENTRIES.computeIfAbsent(owner.getUUID(), k -> new HashMap<>())
               .put(enchantId, new Entry(readyTick, actionBar, showCountdown));
    }

    /**
     * Send the HUD every shown cooldown that is still running on a player.
     */
    private static void resendHud(ServerPlayer player, MinecraftServer server) {
        Map<String, Entry> own = ENTRIES.get(player.getUUID());
        if (own == null || !Platform.network().canSend(player, COOLDOWN_PACKET)) return;
        long now = server.getTickCount();
        for (Map.Entry<String, Entry> e : own.entrySet()) {
            long remaining = e.getValue().readyTick() - now;
            if (e.getValue().shown() && remaining > 0) {
                // Clamped to int range for the VarInt field; sent as not active.
                sendHud(player, e.getKey(), (int) Math.min(remaining, Integer.MAX_VALUE), false);
            }
        }
    }

    /**
     * Show a power as active on the HUD.
     */
    public static void showActive(ServerPlayer player, String enchantId, int remainingTicks) {
        sendHud(player, enchantId, remainingTicks, true);
    }

    /** Tell the HUD to forget a key. */
    public static void clearHud(ServerPlayer player, String enchantId) {
        // Zero ticks with active set is the signal for the HUD to drop the key.
        sendHud(player, enchantId, 0, true);
    }

    private static boolean sendHud(ServerPlayer player, String enchantId, int remainingTicks, boolean active) {
        if (!Platform.network().canSend(player, COOLDOWN_PACKET)) return false;
        Platform.network().send(player, COOLDOWN_PACKET, buf -> {
            // writeUtf fails if the id exceeds MAX_KEY_LENGTH.
            buf.writeUtf(enchantId, MAX_KEY_LENGTH);
            buf.writeVarInt(remainingTicks);
            buf.writeBoolean(active);
        });
        return true;
    }

    private static void tick(MinecraftServer server) {
        long now = server.getTickCount();
        Iterator<Map.Entry<UUID, Map<String, Entry>>> owners = ENTRIES.entrySet().iterator();
        while (owners.hasNext()) {
            Map.Entry<UUID, Map<String, Entry>> owner = owners.next();
            Map<String, Entry> own = owner.getValue();

            Iterator<Map.Entry<String, Entry>> powers = own.entrySet().iterator();
            while (powers.hasNext()) {
                Map.Entry<String, Entry> power = powers.next();
                // Uses the same comparison as isReady, so an entry is removed on the first tick
                // end at or after its ready tick.
                if (now < power.getValue().readyTick()) continue;
                powers.remove();
                if (power.getValue().actionBar()) {
                    ServerPlayer player = server.getPlayerList().getPlayer(owner.getKey());
                    // An offline player gets no ready message, but the entry is still removed.
                    if (player != null) {
                        player.displayClientMessage(Component.translatable(
                                "enchants_expanded.cooldown.ready", enchantName(power.getKey()))
                                .withStyle(ChatFormatting.GREEN), true);
                    }
                }
            }

            // Dropping empty owner maps keeps resendHud and isReady on their null fast path.
            if (own.isEmpty()) owners.remove();
        }
    }

    private static Component enchantName(String enchantId) {
        return Component.translatable("enchantment.enchants_expanded." + enchantId)
                .withStyle(ChatFormatting.AQUA, ChatFormatting.BOLD);
    }
}
