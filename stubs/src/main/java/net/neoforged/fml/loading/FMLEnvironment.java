// Stand-in for NeoForge FML's FMLEnvironment: only what enchants_expanded uses.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    /** The side the host plays (host.side). */
    public static final Dist dist = "client".equals(host.Host.side()) ? Dist.CLIENT : Dist.DEDICATED_SERVER;
    /** System property {@code host.production}, true if unset. */
    public static final boolean production = Boolean.parseBoolean(System.getProperty("host.production", "true"));
}
