package com.milavan.wireless.mvp.activities.helper;

import android.graphics.PointF;

/**
 * Curve math for the title bar entrance animation of DetailTitleBarHelper.
 */
public class AnimParameter {

    private AnimParameter() {
    }

    /**
     * The point at fraction t (0..1) of the quadratic Bezier curve from start through control to end.
     */
    public static PointF getBezierPoint(float t, PointF start, PointF control, PointF end) {
        float u = 1 - t;
        float x = u * u * start.x + 2 * t * u * control.x + t * t * end.x;
        float y = u * u * start.y + 2 * t * u * control.y + t * t * end.y;
        return new PointF(x, y);
    }
}
