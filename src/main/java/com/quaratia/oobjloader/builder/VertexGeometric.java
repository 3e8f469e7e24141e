package com.quaratia.oobjloader.builder;

/**
 * A geometric vertex of an OBJ file ("v x y z").
 */
public class VertexGeometric {
    public float x;
    public float y;
    public float z;

    public VertexGeometric(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
