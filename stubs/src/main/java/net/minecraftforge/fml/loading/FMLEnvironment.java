// Stand-in for Forge's FMLEnvironment: only dist and production, which enchants_expanded reads; the host sets them.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
    public static boolean production = true;
}
