/*
 * Keyframe mapper for TextStyle that never interpolates: each keyframe yields its start value,
 * whatever the progress.
 */
package unnamed;

import java.util.List;

public class PointValueMapper extends ListMerger<TextStyle> {
	public PointValueMapper(List<? extends Keyframe<TextStyle>> keyframes) {
		super(keyframes);
	}

	@Override TextStyle getValue(Keyframe<TextStyle> keyframe, float keyframeProgress) {
		return keyframe.startValue;
	}
}
