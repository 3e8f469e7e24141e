// Stand-in for the map SDK (no registry serves it): what a 3D model on the map is made from (vertices, texture, place, angle).
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class GL3DModelOptions {
    private LatLng position;
    private float angle;
    private List<Float> vertexData = new ArrayList<Float>();
    private List<Float> textureData = new ArrayList<Float>();
    private BitmapDescriptor texture;
    private int modelFixedLength;
    private boolean visible = true;
    private float zIndex;

    public GL3DModelOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public GL3DModelOptions angle(float angle) {
        this.angle = angle;
        return this;
    }

    public GL3DModelOptions vertexData(List<Float> vertices, List<Float> textures) {
        this.vertexData = vertices;
        this.textureData = textures;
        return this;
    }

    public GL3DModelOptions textureDrawable(BitmapDescriptor texture) {
        this.texture = texture;
        return this;
    }

    public GL3DModelOptions setModelFixedLength(int length) {
        this.modelFixedLength = length;
        return this;
    }

    public GL3DModelOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public GL3DModelOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public LatLng getLatLng() {
        return position;
    }

    public float getAngle() {
        return angle;
    }

    public List<Float> getVertext() {
        return vertexData;
    }

    public List<Float> getTextrue() {
        return textureData;
    }

    public BitmapDescriptor getBitmapDescriptor() {
        return texture;
    }

    public int getModelFixedLength() {
        return modelFixedLength;
    }

    public boolean isVisible() {
        return visible;
    }

    public float getZIndex() {
        return zIndex;
    }
}
