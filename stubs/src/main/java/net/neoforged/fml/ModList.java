// Stand-in for NeoForge FML's ModList: only what enchants_expanded uses.
package net.neoforged.fml;

import java.util.Arrays;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    public static ModList get() { return INSTANCE; }

    /** Loaded: enchants_expanded plus the comma list in system property {@code host.mods}. */
    public boolean isLoaded(String modId) {
        return "enchants_expanded".equals(modId)
                || Arrays.stream(System.getProperty("host.mods", "").split(",")).map(String::trim).anyMatch(modId::equals);
    }
}
