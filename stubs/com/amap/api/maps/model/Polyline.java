// Stand-in for the map SDK (no registry serves it): a line on the map that keeps its points and style.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

public class Polyline extends BaseOverlay {
    private final PolylineOptions options;
    private List<LatLng> points;
    private int color;
    private float width;
    private float transparency;
    private boolean geodesic;
    private boolean dottedLine;
    private BitmapDescriptor customTexture;

    public Polyline(AMap map, PolylineOptions options) {
        super(map, "Polyline");
        this.options = options;
        points = new ArrayList<LatLng>(options.getPoints());
        color = options.getColor();
        width = options.getWidth();
        transparency = options.getTransparency();
        geodesic = options.isGeodesic();
        dottedLine = options.isDottedLine();
        customTexture = options.getCustomTexture();
        visible = options.isVisible();
        zIndex = options.getZIndex();
    }

    public PolylineOptions getOptions() {
        return options;
    }

    public void setOptions(PolylineOptions options) {
        setPoints(options.getPoints());
        color = options.getColor();
        width = options.getWidth();
        transparency = options.getTransparency();
        customTexture = options.getCustomTexture();
        visible = options.isVisible();
        zIndex = options.getZIndex();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = points == null ? new ArrayList<LatLng>() : new ArrayList<LatLng>(points);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setTransparency(float transparency) {
        this.transparency = transparency;
    }

    public float getTransparency() {
        return transparency;
    }

    public void setGeodesic(boolean geodesic) {
        this.geodesic = geodesic;
    }

    public boolean isGeodesic() {
        return geodesic;
    }

    public void setDottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
    }

    public boolean isDottedLine() {
        return dottedLine;
    }

    public void setCustomTexture(BitmapDescriptor texture) {
        this.customTexture = texture;
    }

    public BitmapDescriptor getCustomTexture() {
        return customTexture;
    }

    /** The point of the line nearest to the given one (by plain degree distance), or null for an empty line. */
    public LatLng getNearestLatLng(LatLng point) {
        LatLng best = null;
        double bestD = Double.MAX_VALUE;
        for (LatLng p : points) {
            double d = (p.latitude - point.latitude) * (p.latitude - point.latitude)
                    + (p.longitude - point.longitude) * (p.longitude - point.longitude);
            if (d < bestD) {
                bestD = d;
                best = p;
            }
        }
        return best;
    }
}
