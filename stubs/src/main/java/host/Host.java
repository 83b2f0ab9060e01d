// The host's settings for a run, as system properties: the loader and side the launcher plays
// (host.loader = fabric|forge|neoforge, host.side = server|client), the config dir (host.configDir,
// else ./config) and other loaded mods (host.mods, a comma list).
package host;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

public final class Host {
    private Host() {
    }

    public static String loader() {
        return System.getProperty("host.loader", "fabric");
    }

    public static String side() {
        return System.getProperty("host.side", "server");
    }

    public static boolean is(String loader) {
        return loader().equals(loader);
    }

    /** Created if missing, as the loaders do. */
    public static Path configDir() {
        try {
            return Files.createDirectories(Path.of(System.getProperty("host.configDir", "config")).toAbsolutePath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** This mod, plus the ids listed in host.mods. */
    public static boolean isModLoaded(String id) {
        return "enchants_expanded".equals(id)
                || Arrays.stream(System.getProperty("host.mods", "").split(",")).map(String::trim).anyMatch(id::equals);
    }
}
