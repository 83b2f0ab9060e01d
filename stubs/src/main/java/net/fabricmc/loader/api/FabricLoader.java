// Stand-in for Fabric Loader's FabricLoader: only the members enchants_expanded calls.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Arrays;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return Host.INSTANCE;
    }

    /** System property {@code host.configDir}, else ./config. */
    Path getConfigDir();

    /** "enchants_expanded" plus the ids in the comma list {@code host.mods}. */
    boolean isModLoaded(String id);

    /** System property {@code fabric.development}. */
    boolean isDevelopmentEnvironment();

    final class Host implements FabricLoader {
        static final Host INSTANCE = new Host();

        @Override
        public Path getConfigDir() {
            return Path.of(System.getProperty("host.configDir", "config")).toAbsolutePath();
        }

        @Override
        public boolean isModLoaded(String id) {
            return "enchants_expanded".equals(id) || Arrays.stream(System.getProperty("host.mods", "").split(","))
                    .map(String::trim).anyMatch(id::equals);
        }

        @Override
        public boolean isDevelopmentEnvironment() {
            return Boolean.getBoolean("fabric.development");
        }
    }
}
