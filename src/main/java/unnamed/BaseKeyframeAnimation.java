/*
 * Tracks a progress value across an ordered list of keyframes and turns it into a typed value
 * through the subclass's getValueAt. setProgress clamps input to the span the keyframes cover and
 * notifies listeners only on a change. getValue finds the keyframe containing the progress,
 * caching it for repeated reads, and computes the eased fraction within it. K is the keyframe
 * value type and A the type returned to callers.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseKeyframeAnimation<K, A> {
    /**
     * Listeners are called in insertion order; a listener added twice is called twice.
     */
    final List<ValueChangeListener> listeners = new ArrayList();
    private final List<? extends Keyframe<K>> keyframes;
    @Nullable
    private Keyframe<K> cachedKeyframe;
    /**
     * When set, getValue always passes a fraction of 0, so subclasses see each keyframe's start
     * value.
     */
    private boolean interpolationDisabled = false;
    private float progress = 0.0F;

    BaseKeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public void disableInterpolation() {
        this.interpolationDisabled = true;
    }

    public void addListener(BaseKeyframeAnimation.ValueChangeListener listener) {
        this.listeners.add(listener);
    }

    /**
     * Clamps to the first keyframe's start and the last keyframe's end, or to 0 and 1 with no
     * keyframes. Example: keyframes spanning 0.2–0.8 and setProgress(0.9) store 0.8.
     */
    public void setProgress(@FloatRange(
            from = 0.0D,
            to = 1.0D
    ) float progress) {
        if(progress < this.getStartProgress()) {
            progress = this.getStartProgress();
        } else if(progress > this.getEndProgress()) {
            progress = this.getEndProgress();
        }

        // Exact float comparison, so repeating the same value does not notify.
        if(progress != this.progress) {
            this.progress = progress;

            for(int i = 0; i < this.listeners.size(); ++i) {
                this.listeners.get(i).onValueChanged();
            }

        }
    }

    /**
     * Throws IllegalStateException on an empty list. On a cache miss it tries the last keyframe,
     * which covers any progress at or after its start. Otherwise it walks backwards from the end
     * and stops at the first keyframe containing progress, ending on index 0 if none does.
     */
    private Keyframe<K> getCurrentKeyframe() {
        if(this.keyframes.isEmpty()) {
            throw new IllegalStateException("There are no keyframes");
        } else {
            Keyframe keyframe;
            if(this.cachedKeyframe != null && ((Keyframe)this.cachedKeyframe).containsProgress(this.progress)) {
                keyframe = this.cachedKeyframe;
            } else {
                keyframe = (Keyframe)this.keyframes.get(this.keyframes.size() - 1);
                // The backward walk relies on keyframes being ordered by start progress.
                if(this.progress < keyframe.getStartProgress()) {
                    // search backwards for the keyframe that contains the current progress
                    for(int i = this.keyframes.size() - 1; i >= 0; --i) {
                        keyframe = (Keyframe)this.keyframes.get(i);
                        if(keyframe.containsProgress(this.progress)) {
                            break;
                        }
                    }
                }

                this.cachedKeyframe = keyframe;
            }
            return keyframe;
        }
    }

    /**
     * Example: a keyframe spanning 0.2–0.6 at progress 0.3 gives a linear fraction of 0.1 / 0.4 =
     * 0.25, which the keyframe's interpolator then eases. Static keyframes yield 0.
     */
    private float getInterpolatedProgress() {
        float linearProgress = 0.0F;
        if(this.interpolationDisabled) {
            ;
        } else {
            Keyframe keyframe = this.getCurrentKeyframe();
            if(!keyframe.isStatic()) {
                float keyframeProgress = this.progress - keyframe.getStartProgress();
                float keyframeLength = keyframe.getEndProgress() - keyframe.getStartProgress();
                linearProgress = keyframeProgress / keyframeLength;
                linearProgress = keyframe.interpolator.getInterpolation(linearProgress);
            }
        }
        return linearProgress;
    }

    @FloatRange(
            from = 0.0D,
            to = 1.0D
    )
    private float getStartProgress() {
        return this.keyframes.isEmpty()?0.0F: ((Keyframe)this.keyframes.get(0)).getStartProgress();

    }

    @FloatRange(
            from = 0.0D,
            to = 1.0D
    )
    private float getEndProgress() {
        return this.keyframes.isEmpty()?1.0F: ((Keyframe)this.keyframes.get(this.keyframes.size() - 1)).getEndProgress();
    }

    public A getValue() {
        // The keyframe is looked up here and again inside getInterpolatedProgress; the second
        // lookup normally returns the cached one.
        return this.getValueAt(this.getCurrentKeyframe(), this.getInterpolatedProgress());
    }

    public float getProgress() {
        return this.progress;
    }

    /**
     * Subclasses map a keyframe and its eased fraction to the output value.
     */
    abstract A getValueAt(Keyframe<K> keyframe, float keyframeProgress);

    public interface ValueChangeListener {
        void onValueChanged();
    }
}
