/*
 * Immutable holder for a crop rectangle, a display rectangle, a scale and an angle, fixed at
 * construction; the getters return the same RectF objects passed in, so later edits to those
 * rectangles show through.
 */
package unnamed;

import android.graphics.RectF;

public class CropState {

    private RectF cropRect;

    private RectF displayRect;

    private float currentScale;

    private float currentAngle;

    public CropState(RectF cropRect, RectF displayRect, float scale, float angle) {
        this.cropRect = cropRect;
        this.displayRect = displayRect;
        this.currentScale = scale;
        this.currentAngle = angle;
    }

    public RectF getCropRect() {
        return cropRect;
    }

    public RectF getDisplayRect() {
        return displayRect;
    }

    public float getCurrentScale() {
        return currentScale;
    }

    public float getCurrentAngle() {
        return currentAngle;
    }
}
