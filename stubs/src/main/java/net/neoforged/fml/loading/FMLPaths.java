// Stand-in for NeoForge FML's FMLPaths: only what enchants_expanded uses.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    /** The host's config dir (host.configDir, else ./config), created if missing. */
    public Path get() {
        return host.Host.configDir();
    }
}
