// Stand-in for the map SDK (no registry serves it): moves a marker to a target place.
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class TranslateAnimation extends Animation {
    private final LatLng target;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }

    @Override
    protected void applyEnd(Marker marker) {
        if (fillMode == FILL_MODE_FORWARDS && target != null) {
            marker.setPosition(target);
        }
    }
}
