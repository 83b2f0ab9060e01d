// Stand-in for Minecraft 1.20.4's MinecraftServer: only the members enchants_expanded (and the other stand-ins) call.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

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

    public Iterable<ServerLevel> getAllLevels() { return levels; }

    public PlayerList getPlayerList() { return playerList; }

    public int getTickCount() { return tickCount; }

    /** Queued; run by {@link #runAllTasks}, as on the server thread between ticks. */
    @Override
    public void execute(Runnable task) { tasks.add(task); }

    public void runAllTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    /** Runs queued tasks, then one tick of every level. */
    public void tickServer(BooleanSupplier hasTimeLeft) {
        runAllTasks();
        ++tickCount;
        for (ServerLevel level : levels) level.tick(hasTimeLeft);
    }
}
