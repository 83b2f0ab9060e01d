// Stand-in for Minecraft 1.20.4's PoseStack: only the members enchants_expanded calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() { poses.push(new Pose(new Matrix4f(), new Matrix3f())); }

    public void translate(float x, float y, float z) { last().pose.translate(x, y, z); }

    /**
     * Unlike the game's PoseStack, a uniform negative scale leaves normals unflipped and uneven
     * scales skip its cube-root renormalising.
     */
    public void scale(float x, float y, float z) {
        Pose p = last();
        p.pose.scale(x, y, z);
        // Normals take the inverse scale (uniform scale leaves them alone).
        if (x != y || y != z) p.normal.scale(1 / x, 1 / y, 1 / z);
    }

    public void pushPose() {
        Pose p = last();
        poses.push(new Pose(new Matrix4f(p.pose), new Matrix3f(p.normal)));
    }

    public void popPose() { poses.pop(); }

    public Pose last() { return poses.peek(); }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f pose() { return pose; }

        public Matrix3f normal() { return normal; }
    }
}
