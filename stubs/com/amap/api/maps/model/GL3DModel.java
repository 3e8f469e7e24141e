// Stand-in for the map SDK (no registry serves it): a 3D model on the map that keeps its place, angle and texture.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class GL3DModel extends BaseOverlay {
    private LatLng position;
    private float angle;
    private float rotateAngle;
    private BitmapDescriptor texture;
    private int modelFixedLength;
    private float zoomScale = 1f;
    private String title;
    private String snippet;
    private com.amap.api.maps.model.animation.Animation animation;

    public GL3DModel(AMap map, GL3DModelOptions options) {
        super(map, "GL3DModel");
        position = options.getLatLng();
        angle = options.getAngle();
        texture = options.getBitmapDescriptor();
        modelFixedLength = options.getModelFixedLength();
        visible = options.isVisible();
        zIndex = options.getZIndex();
    }

    /** Places the model at a point in the engine's world pixels (level 20). */
    public void setGeoPoint(com.autonavi.amap.mapcore.IPoint point) {
        com.autonavi.amap.mapcore.DPoint p = com.autonavi.amap.mapcore.VirtualEarthProjection.pixelsToLatLong(point.x, point.y, 20);
        position = new LatLng(p.y, p.x);
    }

    public void setAnimation(com.amap.api.maps.model.animation.Animation animation) {
        this.animation = animation;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public void setModelFixedLength(int length) {
        this.modelFixedLength = length;
    }

    public int getModelFixedLength() {
        return modelFixedLength;
    }

    public void setZoomLimit(float scale) {
        this.zoomScale = scale;
    }

    public float getZoomLimit() {
        return zoomScale;
    }

    public void setTexture(BitmapDescriptor texture) {
        this.texture = texture;
    }

    public BitmapDescriptor getTexture() {
        return texture;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }
}
