/*
 * An animation that returns the value it was built with: it has no keyframes, ignores progress
 * changes and listener registration, and returns that value for any keyframe and progress.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import android.support.annotation.FloatRange;

import java.util.Collections;

public class StaticValueAnimation<K, A> extends BaseKeyframeAnimation<K, A> {
  private final A value;

  public StaticValueAnimation(A value) {
    super(Collections.<Keyframe<K>>emptyList());
    this.value = value;
  }

  @Override public void setProgress(@FloatRange(from = 0f, to = 1f) float progress) {
    // Do nothing.
  }

  @Override public void addListener(ValueChangeListener listener) {
    // Do nothing.
  }

  @SuppressWarnings("unchecked")
  @Override public A getValue() {
    return value;
  }

  @Override public A getValueAt(Keyframe<K> keyframe, float keyframeProgress) {
    return value;
  }
}
