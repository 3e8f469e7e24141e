// Stand-in for the map SDK (no registry serves it): fades a marker from one alpha to another.
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.Marker;

public class AlphaAnimation extends Animation {
    private final float fromAlpha;
    private final float toAlpha;

    public AlphaAnimation(float fromAlpha, float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    @Override
    protected void applyEnd(Marker marker) {
        marker.setAlpha(fillMode == FILL_MODE_FORWARDS ? toAlpha : fromAlpha);
    }
}
