// Stand-in for the map SDK (no registry serves it): an arc on the map that keeps its points and colour.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Arc extends BaseOverlay {
    private final ArcOptions options;
    private float strokeWidth;
    private int strokeColor;

    public Arc(AMap map, ArcOptions options) {
        super(map, "Arc");
        this.options = options;
        strokeWidth = options.getStrokeWidth();
        strokeColor = options.getStrokeColor();
        visible = options.isVisible();
        zIndex = options.getZIndex();
    }

    public ArcOptions getOptions() {
        return options;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
    }
}
