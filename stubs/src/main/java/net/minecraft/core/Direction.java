// Stand-in for Minecraft 1.20.4's Direction: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.core;

/** The six block faces with their unit steps. */
public enum Direction {
    DOWN(0, -1, 0, Axis.Y), UP(0, 1, 0, Axis.Y), NORTH(0, 0, -1, Axis.Z),
    SOUTH(0, 0, 1, Axis.Z), WEST(-1, 0, 0, Axis.X), EAST(1, 0, 0, Axis.X);

    private final int stepX;
    private final int stepY;
    private final int stepZ;
    private final Axis axis;

    Direction(int stepX, int stepY, int stepZ, Axis axis) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
        this.axis = axis;
    }

    public Axis getAxis() { return axis; }

    public Vec3i getNormal() { return new Vec3i(stepX, stepY, stepZ); }

    /** The direction whose step has the largest dot product with (x, y, z); NORTH for a zero vector. */
    public static Direction getNearest(double x, double y, double z) {
        Direction best = NORTH;
        double bestDot = Double.NEGATIVE_INFINITY;
        for (Direction d : values()) {
            double dot = x * d.stepX + y * d.stepY + z * d.stepZ;
            if (dot > bestDot) {
                bestDot = dot;
                best = d;
            }
        }
        return x == 0 && y == 0 && z == 0 ? NORTH : best;
    }

    public enum Axis { X, Y, Z }
}
