// The host's settings for a run: which loader and side the launcher plays (system properties
// host.loader = fabric|forge|neoforge, host.side = server|client).
package host;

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
}
