/*
 * Float keyframe animation whose value at a given progress comes from MathUtils2.lerp between the
 * keyframe's start and end values.
 */
package unnamed;

import java.util.List;

public class FloatKeyframeAnimation extends ListMerger<Float> {

    public FloatKeyframeAnimation(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    Float getValueAt(Keyframe<Float> keyframe, float currentProgress) {
        // Both ends are required, so a missing one fails with a clear message instead of unboxing
        // a null Float.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        return MathUtils2.lerp(keyframe.startValue,
                keyframe.endValue,
                currentProgress);
    }
}
