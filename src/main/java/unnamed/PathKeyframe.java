/*
 * Builds position keyframes from animation JSON and gives them a Path between their start and end
 * points. The factory parses the base keyframe through Keyframe.Factory and reads the optional ti
 * and to control points. It then copies the base fields into a PathKeyframe and attaches a path
 * only when both ends exist and differ. PathAnimation reads that path back through getPath.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.view.animation.Interpolator;

import org.json.JSONArray;
import org.json.JSONObject;

public class PathKeyframe extends Keyframe<PointF> {
    /**
     * Null unless the factory built a path.
     */
    @Nullable private Path path;

    private PathKeyframe(LottieComposition composition, @Nullable PointF startValue, @Nullable PointF endValue,
                         @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
        super(composition, startValue, endValue, interpolator, startFrame, endFrame);
    }

    /**
     * Package-private so that PathAnimation can read it.
     */
    @Nullable Path getPath() {
        return path;
    }

    public static class Factory {
        private Factory() {
        }

        public static PathKeyframe create(JSONObject json, LottieComposition composition, AnimatableValue
                .Factory<PointF> valueFactory) {
            // Parsed with the composition's scale, which the control points below use too.
            Keyframe<PointF> pointKeyFrame = Keyframe.Factory
                    .create(json, composition, composition.getScale(), valueFactory);

            PointF cp1 = null;
            PointF cp2 = null;
            JSONArray cp1Json = json.optJSONArray("ti");
            JSONArray cp2Json = json.optJSONArray("to");
            // Control points are used only when both ti and to arrays are present; if either is
            // missing, both stay null.
            boolean sharedPathKeyframe = cp1Json != null && cp2Json != null;
            if (sharedPathKeyframe) {
                // cp1 is built from the to array and cp2 from the ti array, with both scaled by
                // the composition scale.
                cp1 = PointUtils.jsonToPoint(cp2Json, composition.getScale());
                cp2 = PointUtils.jsonToPoint(cp1Json, composition.getScale());
            }

            PathKeyframe keyframe = new PathKeyframe(composition, pointKeyFrame.startValue,
                    pointKeyFrame.endValue, pointKeyFrame.interpolator, pointKeyFrame.startFrame, pointKeyFrame.endFrame);

            // True only when both start and end are non-null, in which case equal compares the
            // start point with the end point's x and y.
            boolean noStartAndEnd = pointKeyFrame.startValue != null && pointKeyFrame.endValue != null;
            boolean equal = noStartAndEnd && pointKeyFrame.startValue.equals(pointKeyFrame.endValue.x, pointKeyFrame.endValue.y);
            // Skips the path when the end is null or the two ends match, leaving path null so that
            // PathAnimation returns the start value.
            if (keyframe.endValue != null && !equal) {
                keyframe.path = PathBuilder.build(pointKeyFrame.startValue, pointKeyFrame.endValue, cp1, cp2);
            }
            return keyframe;
        }
    }
}
