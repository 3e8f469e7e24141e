/*
 * Supplies integer values for ListMerger by interpolating each keyframe's start and end at the
 * given progress through MathUtils.lerp; a keyframe missing either value throws.
 */
package unnamed;

import java.util.List;

public class IntegerKeyframeAnimation extends ListMerger<Integer> {

    public IntegerKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public Integer getValueAt(Keyframe<Integer> keyframe, float progress) {
        if ((keyframe.startValue == null) || (keyframe.endValue == null)) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        return MathUtils.lerp(progress, keyframe.startValue, keyframe.endValue);
    }
}
