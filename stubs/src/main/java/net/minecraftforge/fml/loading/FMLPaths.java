// Stand-in for Forge's FMLPaths: only CONFIGDIR, which enchants_expanded calls.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    /** System property host.configDir if set, else ./config. */
    public Path get() {
        return host.Host.configDir();
    }
}
