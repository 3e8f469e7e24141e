// Stand-in for the map SDK (no registry serves it): how a map view starts (camera, controls, gestures).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class AMapOptions {
    public static final int LOGO_POSITION_BOTTOM_LEFT = 0;
    public static final int LOGO_POSITION_BOTTOM_CENTER = 1;
    public static final int LOGO_POSITION_BOTTOM_RIGHT = 2;
    public static final int ZOOM_POSITION_RIGHT_CENTER = 1;
    public static final int ZOOM_POSITION_RIGHT_BUTTOM = 2;

    private CameraPosition camera;
    private boolean zoomControlsEnabled = true;
    private boolean compassEnabled;
    private boolean scaleControlsEnabled;
    private boolean scrollGesturesEnabled = true;
    private boolean zoomGesturesEnabled = true;
    private boolean tiltGesturesEnabled = true;
    private boolean rotateGesturesEnabled = true;
    private int logoPosition;
    private int mapType = AMap.MAP_TYPE_NORMAL;

    public AMapOptions camera(CameraPosition camera) {
        this.camera = camera;
        return this;
    }

    public AMapOptions zoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
        return this;
    }

    public AMapOptions compassEnabled(boolean enabled) {
        compassEnabled = enabled;
        return this;
    }

    public AMapOptions scaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
        return this;
    }

    public AMapOptions scrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
        return this;
    }

    public AMapOptions zoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
        return this;
    }

    public AMapOptions tiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
        return this;
    }

    public AMapOptions rotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
        return this;
    }

    public AMapOptions logoPosition(int position) {
        logoPosition = position;
        return this;
    }

    public AMapOptions mapType(int type) {
        mapType = type;
        return this;
    }

    public CameraPosition getCamera() {
        return camera;
    }

    /** Puts these options on a map's settings. */
    void applyTo(AMap map) {
        UiSettings ui = map.getUiSettings();
        ui.setZoomControlsEnabled(zoomControlsEnabled);
        ui.setCompassEnabled(compassEnabled);
        ui.setScaleControlsEnabled(scaleControlsEnabled);
        ui.setScrollGesturesEnabled(scrollGesturesEnabled);
        ui.setZoomGesturesEnabled(zoomGesturesEnabled);
        ui.setTiltGesturesEnabled(tiltGesturesEnabled);
        ui.setRotateGesturesEnabled(rotateGesturesEnabled);
        ui.setLogoPosition(logoPosition);
        map.setMapType(mapType);
        if (camera != null) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(camera));
        }
    }
}
