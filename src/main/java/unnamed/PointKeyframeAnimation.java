/*
 * Linearly interpolates 2D points between each keyframe's start and end values.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeAnimation extends BaseKeyframeAnimation<PointF> {

    /**
     * Shared result object that each getValueAt call overwrites and returns, so a caller that
     * keeps a point must copy it.
     */
    private final PointF tempPoint = new PointF();

    public PointKeyframeAnimation(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public PointF getValueAt(Keyframe<PointF> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        PointF startValue = keyframe.startValue;
        PointF endValue = keyframe.endValue;

        // Progress 0.25 from (0,10) to (10,30) gives (2.5,15).
        tempPoint.set(startValue.x + (endValue.x - startValue.x) * keyframeProgress,
                startValue.y + (endValue.y - startValue.y) * keyframeProgress);
        return tempPoint;
    }
}
