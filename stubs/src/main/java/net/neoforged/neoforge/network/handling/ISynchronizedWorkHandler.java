// Stand-in for NeoForge's ISynchronizedWorkHandler: only what enchants_expanded uses.
package net.neoforged.neoforge.network.handling;

/** Runs packet work on the receiving side's main thread. */
@FunctionalInterface
public interface ISynchronizedWorkHandler {
    void execute(Runnable task);
}
