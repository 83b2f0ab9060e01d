// Stand-in for Minecraft 1.20.4's VertexConsumer: only the members enchants_expanded calls.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface VertexConsumer {
    VertexConsumer vertex(double x, double y, double z);

    VertexConsumer color(int r, int g, int b, int a);

    VertexConsumer normal(float x, float y, float z);

    void endVertex();

    /** Position through the pose matrix. */
    default VertexConsumer vertex(Matrix4f pose, float x, float y, float z) {
        Vector3f p = pose.transformPosition(x, y, z, new Vector3f());
        return vertex(p.x, p.y, p.z);
    }

    /** Normal through the normal matrix. */
    default VertexConsumer normal(Matrix3f normal, float x, float y, float z) {
        Vector3f n = normal.transform(x, y, z, new Vector3f());
        return normal(n.x, n.y, n.z);
    }
}
