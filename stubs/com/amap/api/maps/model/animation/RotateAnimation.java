// Stand-in for the map SDK (no registry serves it): turns a marker from one angle to another.
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.Marker;

public class RotateAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;

    public RotateAnimation(float fromDegrees, float toDegrees) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
    }

    public RotateAnimation(float fromDegrees, float toDegrees, float pivotX, float pivotY, float pivotZ) {
        this(fromDegrees, toDegrees);
    }

    @Override
    protected void applyEnd(Marker marker) {
        marker.setRotateAngle(fillMode == FILL_MODE_FORWARDS ? toDegrees : fromDegrees);
    }
}
