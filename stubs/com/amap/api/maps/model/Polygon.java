// Stand-in for the map SDK (no registry serves it): a filled polygon on the map that keeps its points and colours.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

public class Polygon extends BaseOverlay {
    private List<LatLng> points;
    private int strokeColor;
    private int fillColor;
    private float strokeWidth;

    public Polygon(AMap map, PolygonOptions options) {
        super(map, "Polygon");
        points = new ArrayList<LatLng>(options.getPoints());
        strokeColor = options.getStrokeColor();
        fillColor = options.getFillColor();
        strokeWidth = options.getStrokeWidth();
        visible = options.isVisible();
        zIndex = options.getZIndex();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<LatLng>(points);
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}
