package com.quaratia.oobjloader.builder;

/**
 * One corner of a face: its geometric vertex and its texture coordinate (null when the face gives
 * none).
 */
public class FaceVertex {
    public VertexGeometric v;
    public VertexTexture t;
}
