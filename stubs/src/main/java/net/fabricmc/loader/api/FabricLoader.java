// Stand-in for Fabric Loader's FabricLoader: only the members enchants_expanded calls.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return Host.INSTANCE;
    }

    /** The host's config dir (host.configDir, else ./config). */
    Path getConfigDir();

    /** "enchants_expanded" plus the ids in the comma list {@code host.mods}. */
    boolean isModLoaded(String id);

    /** System property {@code fabric.development}. */
    boolean isDevelopmentEnvironment();

    final class Host implements FabricLoader {
        static final Host INSTANCE = new Host();

        @Override
        public Path getConfigDir() {
            return host.Host.configDir();
        }

        @Override
        public boolean isModLoaded(String id) {
            return host.Host.isModLoaded(id);
        }

        @Override
        public boolean isDevelopmentEnvironment() {
            return Boolean.getBoolean("fabric.development");
        }
    }
}
