// Stand-in for Minecraft 1.20.4's BufferBuilder: only what the stand-in MultiBufferSource needs.
// Records vertices (position, colour, normal) in a plain list.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    public record Vertex(double x, double y, double z, int r, int g, int b, int a, float nx, float ny, float nz) {}

    public final List<Vertex> vertices = new ArrayList<>();
    private double x, y, z;
    private int r = 255, g = 255, b = 255, a = 255;
    private float nx, ny, nz;

    @Override
    public VertexConsumer vertex(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    @Override
    public VertexConsumer color(int r, int g, int b, int a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
        return this;
    }

    @Override
    public VertexConsumer normal(float x, float y, float z) {
        nx = x;
        ny = y;
        nz = z;
        return this;
    }

    /**
     * Unlike the game's BufferBuilder, which throws on unfilled vertices, a skipped colour or
     * normal keeps its last value.
     */
    @Override
    public void endVertex() { vertices.add(new Vertex(x, y, z, r, g, b, a, nx, ny, nz)); }
}
