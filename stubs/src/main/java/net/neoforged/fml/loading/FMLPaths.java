// Stand-in for NeoForge FML's FMLPaths: only what enchants_expanded uses.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    /** System property {@code host.configDir}, else ./config; created if missing. */
    public Path get() {
        Path dir = Path.of(System.getProperty("host.configDir", "config")).toAbsolutePath();
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
