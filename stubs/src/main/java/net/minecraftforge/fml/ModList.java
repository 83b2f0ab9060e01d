// Stand-in for Forge's ModList: only isLoaded, which enchants_expanded calls.
package net.minecraftforge.fml;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    public static ModList get() { return INSTANCE; }

    /** enchants_expanded plus the comma list in system property host.mods. */
    public boolean isLoaded(String modId) {
        return host.Host.isModLoaded(modId);
    }
}
