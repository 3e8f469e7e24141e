/*
 * Keyframe animation whose values are x and y scale pairs; each in-between value is built from the
 * two values stored on a keyframe.
 */
package unnamed;

import java.util.List;

public class ScaleKeyframeAnimation extends ListMerger<EmptyKeyframeData> {

    public ScaleKeyframeAnimation(List<Keyframe<EmptyKeyframeData>> keyframes) {
        super(keyframes);
    }

    @Override
    public EmptyKeyframeData a(Keyframe<EmptyKeyframeData> keyframe, float keyframeProgress) {
        if (keyframe.e == null || keyframe.i == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        EmptyKeyframeData startValue = keyframe.e;
        EmptyKeyframeData endValue = keyframe.i;
        return new EmptyKeyframeData(MathUtils2.lerp(startValue.getScaleX(), endValue.getScaleX(), keyframeProgress),
                MathUtils2.lerp(startValue.getScaleY(), endValue.getScaleY(), keyframeProgress));
    }
}
