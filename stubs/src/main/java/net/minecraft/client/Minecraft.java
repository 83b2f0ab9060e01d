// Stand-in for Minecraft 1.20.4's Minecraft (the client): only the members enchants_expanded calls.
package net.minecraft.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraftforge.common.MinecraftForge;
import net.neoforged.neoforge.common.NeoForge;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft implements Executor {
    private static Minecraft instance;
    public LocalPlayer player;
    public ClientLevel level;
    public final Options options = new Options();
    public final Font font = new Font();
    private final SoundManager soundManager = new SoundManager();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    public final Gui gui = new Gui();
    public final GameRenderer gameRenderer = new GameRenderer(this);
    /** Set by the host while the game is paused. */
    public boolean pause;
    /** The host's singleplayer server, null when none runs. */
    public IntegratedServer singleplayerServer;
    private final Thread thread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    /** The newest client becomes the instance. */
    public Minecraft() { instance = this; }

    public static Minecraft getInstance() { return instance; }

    public boolean isPaused() { return pause; }

    /** Glowing entities show their outline. */
    public boolean shouldEntityAppearGlowing(Entity entity) { return entity.isCurrentlyGlowing(); }

    public IntegratedServer getSingleplayerServer() { return singleplayerServer; }

    public SoundManager getSoundManager() { return soundManager; }

    public RenderBuffers renderBuffers() { return renderBuffers; }

    public ClientPacketListener getConnection() { return player == null ? null : player.connection; }

    /** Runs at once on the client thread, else queues for {@link #runAllTasks()}. */
    @Override
    public void execute(Runnable task) {
        if (Thread.currentThread() == thread) task.run();
        else synchronized (tasks) { tasks.add(task); }
    }

    /** One client tick: queued tasks and the level's entities, between each loader's tick events. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.ClientTickEvent(net.minecraftforge.event.TickEvent.Phase.START));
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.TickEvent.ClientTickEvent(net.neoforged.neoforge.event.TickEvent.Phase.START));
        runAllTasks();
        if (level != null) level.tickEntities();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.ClientTickEvent(net.minecraftforge.event.TickEvent.Phase.END));
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.TickEvent.ClientTickEvent(net.neoforged.neoforge.event.TickEvent.Phase.END));
    }

    /** Leaves the world: each loader's logging-out hook, both ends of the connection close, then no level or player.
     *  The integrated server keeps running until the host stops it. */
    public void disconnect() {
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.ClientPlayerNetworkEvent.LoggingOut());
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent.LoggingOut());
        var serverPlayer = singleplayerServer.getPlayerList().getPlayer(player.getUUID());
        if (serverPlayer != null) {
            serverPlayer.disconnect();
            singleplayerServer.getPlayerList().remove(serverPlayer);
        }
        player.connection.onDisconnect(Component.translatable("disconnect.quitting"));
        level = null;
        player = null;
    }

    public void runAllTasks() {
        Runnable task;
        while ((task = pollTask()) != null) task.run();
    }

    private Runnable pollTask() { synchronized (tasks) { return tasks.poll(); } }
}
