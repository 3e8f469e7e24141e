// Stand-in for the camera/OCR media SDK (com.ant.phone.xmedia, not served): maps a rectangle on the
// preview view to the camera frame, whose sensor is turned by rotation degrees (0, 90, 180, 270).
package com.ant.phone.xmedia.api.utils;

import android.graphics.Rect;
import android.graphics.RectF;

public class PositionUtils {
    public static RectF viewRectToFrameRect(Rect viewRect, int viewWidth, int viewHeight,
                                            int frameWidth, int frameHeight, int rotation, boolean mirror) {
        if (viewRect == null || viewWidth <= 0 || viewHeight <= 0) {
            return new RectF(0, 0, frameWidth, frameHeight);
        }
        boolean turned = rotation == 90 || rotation == 270;
        // the frame as the view sees it
        float shownWidth = turned ? frameHeight : frameWidth;
        float shownHeight = turned ? frameWidth : frameHeight;
        float sx = shownWidth / viewWidth;
        float sy = shownHeight / viewHeight;
        float l = viewRect.left * sx, t = viewRect.top * sy, r = viewRect.right * sx, b = viewRect.bottom * sy;
        if (mirror) {
            float ml = shownWidth - r;
            r = shownWidth - l;
            l = ml;
        }
        switch (rotation) {
            case 90:
                return new RectF(t, shownWidth - r, b, shownWidth - l);
            case 180:
                return new RectF(shownWidth - r, shownHeight - b, shownWidth - l, shownHeight - t);
            case 270:
                return new RectF(shownHeight - b, l, shownHeight - t, r);
            default:
                return new RectF(l, t, r, b);
        }
    }
}
