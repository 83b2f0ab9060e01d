// Stand-in for NeoForge FML's FMLEnvironment: only what enchants_expanded uses.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    /** System property {@code host.dist} (CLIENT or DEDICATED_SERVER), CLIENT if unset. */
    public static final Dist dist = Dist.valueOf(System.getProperty("host.dist", "CLIENT"));
    /** System property {@code host.production}, true if unset. */
    public static final boolean production = Boolean.parseBoolean(System.getProperty("host.production", "true"));
}
