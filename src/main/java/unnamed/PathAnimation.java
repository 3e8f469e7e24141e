/*
 * Computes points along a keyframe's curved path for position animation. One PathMeasure is kept
 * for the last keyframe seen and rebuilt only when a different keyframe arrives. Every path-based
 * result is the same reused PointF, so callers must copy it before the next call.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.List;

public class PathAnimation extends ListMerger<PointF> {
    private final PointF tempPoint = new PointF();
    private final float[] tempPos = new float[2];

    private PathMeasure pathMeasure;
    private PathKeyframe pathKeyframe;

    public PathAnimation(List<? extends Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public PointF getValueAt(Keyframe<PointF> keyframe, float progress) {
        PathKeyframe pathKeyframe = (PathKeyframe) keyframe;
        Path path = pathKeyframe.getPath();
        // Keyframes with no path, for example when the start equals the end, return their
        // startValue object itself.
        if (path == null) {
            return keyframe.startValue;
        }

        // Rebuild the path measure only when the keyframe changes.
        if (this.pathKeyframe != pathKeyframe) {
            pathMeasure = new PathMeasure(path, false);
            this.pathKeyframe = pathKeyframe;
        }
        // Progress scales the path length: for a path 200 long, progress 0.25 samples the point 50
        // along it. Passing null skips the tangent output.
        pathMeasure.getPosTan(pathMeasure.getLength() * progress, tempPos, null);
        tempPoint.set(tempPos[0], tempPos[1]);
        return tempPoint;
    }
}
