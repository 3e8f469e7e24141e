// Stand-in for the map SDK (no registry serves it): an image on the ground that keeps its bounds and transparency.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class GroundOverlay extends BaseOverlay {
    private BitmapDescriptor image;
    private LatLngBounds bounds;
    private float transparency;

    public GroundOverlay(AMap map, GroundOverlayOptions options) {
        super(map, "GroundOverlay");
        image = options.getImage();
        bounds = options.getBounds();
        transparency = options.getTransparency();
        visible = options.isVisible();
        zIndex = options.getZIndex();
    }

    public BitmapDescriptor getImage() {
        return image;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public float getTransparency() {
        return transparency;
    }

    public void setTransparency(float transparency) {
        this.transparency = transparency;
    }
}
