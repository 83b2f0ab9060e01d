// Stand-in for Minecraft 1.20.4's Position: only the members enchants_expanded (via BlockPos.containing) calls.
package net.minecraft.core;

/** A point in the world (Vec3 is one). */
public interface Position {
    double x();

    double y();

    double z();
}
