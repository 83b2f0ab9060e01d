// Stand-in for Forge's FMLEnvironment: only dist (the side the host plays) and production, which enchants_expanded reads.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static final Dist dist = "client".equals(host.Host.side()) ? Dist.CLIENT : Dist.DEDICATED_SERVER;
    /** System property {@code host.production}, true if unset. */
    public static final boolean production = Boolean.parseBoolean(System.getProperty("host.production", "true"));
}
