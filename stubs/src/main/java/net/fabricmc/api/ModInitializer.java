// Stand-in for Fabric Loader's ModInitializer: only what enchants_expanded uses.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
