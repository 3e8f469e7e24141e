package com.quaratia.oobjloader.builder;

/**
 * A texture coordinate of an OBJ file ("vt u v").
 */
public class VertexTexture {
    public float u;
    public float v;

    public VertexTexture(float u, float v) {
        this.u = u;
        this.v = v;
    }
}
