// Stand-in for Minecraft 1.20.4's AABB: only the members enchants_expanded (and the other stand-ins) call.
package net.minecraft.world.phys;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import org.jetbrains.annotations.Nullable;

public class AABB {
    /** Face struck when entering along +axis / -axis, per axis x, y, z. */
    private static final Direction[][] FACES = {{Direction.WEST, Direction.EAST}, {Direction.DOWN, Direction.UP}, {Direction.NORTH, Direction.SOUTH}};
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2); minY = Math.min(y1, y2); minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2); maxY = Math.max(y1, y2); maxZ = Math.max(z1, z2);
    }

    public AABB inflate(double d) { return new AABB(minX - d, minY - d, minZ - d, maxX + d, maxY + d, maxZ + d); }

    public AABB move(Vec3 v) { return new AABB(minX + v.x, minY + v.y, minZ + v.z, maxX + v.x, maxY + v.y, maxZ + v.z); }

    public boolean intersects(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }

    public Vec3 getCenter() { return new Vec3((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2); }

    /** Where the segment from {@code from} to {@code to} enters this box, if it does. */
    public Optional<Vec3> clip(Vec3 from, Vec3 to) {
        double[] t = {1.0};
        return entry(from, to, t) == null ? Optional.empty() : Optional.of(from.add(to.subtract(from).scale(t[0])));
    }

    /** Nearest entry of the segment into any of {@code boxes} (block-local, moved by {@code pos}), or null. */
    @Nullable
    public static BlockHitResult clip(Iterable<AABB> boxes, Vec3 from, Vec3 to, BlockPos pos) {
        double[] t = {1.0};
        Direction face = null;
        for (AABB box : boxes) {
            Direction d = box.move(Vec3.atLowerCornerOf(pos)).entry(from, to, t);
            if (d != null) face = d;
        }
        return face == null ? null : new BlockHitResult(from.add(to.subtract(from).scale(t[0])), face, pos, false);
    }

    /** Slab test: the face crossed first, with t[0] lowered to its fraction along the segment, or null if none before t[0]. */
    @Nullable
    private Direction entry(Vec3 from, Vec3 to, double[] t) {
        double[] s = {from.x, from.y, from.z}, d = {to.x - from.x, to.y - from.y, to.z - from.z};
        double[] lo = {minX, minY, minZ}, hi = {maxX, maxY, maxZ};
        Direction face = null;
        for (int a = 0; a < 3; a++) {
            if (Math.abs(d[a]) < 1.0E-7) continue;
            double k = ((d[a] > 0 ? lo[a] : hi[a]) - s[a]) / d[a];
            if (k < 0 || k >= t[0]) continue;
            int b = (a + 1) % 3, c = (a + 2) % 3;
            double pb = s[b] + d[b] * k, pc = s[c] + d[c] * k;
            if (pb < lo[b] - 1.0E-7 || pb > hi[b] + 1.0E-7 || pc < lo[c] - 1.0E-7 || pc > hi[c] + 1.0E-7) continue;
            t[0] = k;
            face = FACES[a][d[a] > 0 ? 0 : 1];
        }
        return face;
    }
}
