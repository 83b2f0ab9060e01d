// Stand-in for Fabric Loader's ClientModInitializer: only what enchants_expanded uses.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
