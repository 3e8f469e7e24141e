/*
 * Animates a PointF by driving two float animations, one for x and one for y, with the same
 * progress. setProgress updates both, copies their values into one reused PointF and notifies the
 * listeners. getValue and getPoint return that same object.
 */
package unnamed;

import android.graphics.PointF;

import java.util.Collections;

public class PointFAnimation extends AnimatedValue {
    private final PointF point = new PointF();
    private final AnimatedValue<Float, Float> xAnimation;
    private final AnimatedValue<Float, Float> yAnimation;

    @Override
    public Object getValue() {
        return getPoint();
    }

    public PointFAnimation(AnimatedValue<Float, Float> xAnimation, AnimatedValue<Float, Float> yAnimation) {
        // Passes no keyframes to the base, since the point comes only from the two child
        // animations.
        super(Collections.emptyList());
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
    }

    @Override
    public void setProgress(float progress) {
        this.xAnimation.setProgress(progress);
        this.yAnimation.setProgress(progress);
        // Both children are updated before their values are read, so x and y always belong to the
        // same progress.
        this.point.set(this.xAnimation.getValue().floatValue(), this.yAnimation.getValue().floatValue());
        for (int i = 0; i < this.listeners.size(); i++) {
            ((ValueCallback) this.listeners.get(i)).onValueChanged();
        }
    }

    public PointF getPoint() {
        return getValueAt(null, 0.0f);
    }

    PointF getValueAt(ValueCallback<PointF> callback, float progress) {
        // Returns the shared point whatever the arguments, so a caller that keeps it sees later
        // updates.
        return this.point;
    }
}
