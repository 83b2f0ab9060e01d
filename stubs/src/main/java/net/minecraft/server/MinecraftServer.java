// Stand-in for Minecraft 1.20.4's MinecraftServer: only the members enchants_expanded (and the other stand-ins) call.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.neoforged.neoforge.common.NeoForge;

/** One server with one level (the overworld), its players, a tick count and a task queue. */
public class MinecraftServer implements Executor {
    private final RegistryAccess registryAccess;
    private final List<ServerLevel> levels = new ArrayList<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private int tickCount;

    public MinecraftServer(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
        levels.add(new ServerLevel(this));
    }

    public RegistryAccess registryAccess() { return registryAccess; }

    public ServerLevel overworld() { return levels.get(0); }

    public PlayerList getPlayerList() { return playerList; }

    public int getTickCount() { return tickCount; }

    /** Queued; run by {@link #runAllTasks}, as on the server thread between ticks. */
    @Override
    public void execute(Runnable task) { tasks.add(task); }

    public void runAllTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    /** Runs queued tasks, then one tick of every level, between each loader's start and end tick events. */
    public void tickServer(BooleanSupplier hasTimeLeft) {
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.ServerTickEvent(net.minecraftforge.event.TickEvent.Phase.START, this));
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.TickEvent.ServerTickEvent(net.neoforged.neoforge.event.TickEvent.Phase.START, this));
        runAllTasks();
        ++tickCount;
        for (ServerLevel level : levels) level.tick(hasTimeLeft);
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.ServerTickEvent(net.minecraftforge.event.TickEvent.Phase.END, this));
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.TickEvent.ServerTickEvent(net.neoforged.neoforge.event.TickEvent.Phase.END, this));
    }

    /** The server has stopped: each loader's stopped event. */
    public void stopServer() {
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.server.ServerStoppedEvent(this));
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.server.ServerStoppedEvent(this));
    }
}
