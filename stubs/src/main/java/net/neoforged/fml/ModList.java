// Stand-in for NeoForge FML's ModList: only what enchants_expanded uses.
package net.neoforged.fml;


public class ModList {
    private static final ModList INSTANCE = new ModList();

    public static ModList get() { return INSTANCE; }

    /** Loaded: enchants_expanded plus the comma list in system property {@code host.mods}. */
    public boolean isLoaded(String modId) {
        return host.Host.isModLoaded(modId);
    }
}
