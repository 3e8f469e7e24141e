/*
 * Keeps one animated value per transform property, built from an AnimatableTransform2, and turns
 * their current values into an Android Matrix. A caller registers the values with a BaseLayer and
 * a listener, moves them all together through setProgress, then reads getMatrix, which combines
 * position, rotation, scale and the negated anchor point. Skew and skew angle are optional: they
 * are created, registered, listened to and advanced only when the source supplies them. Both
 * matrix methods reset and return the same Matrix instance, so a result a caller keeps is
 * overwritten by the next call.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.support.annotation.Nullable;

public class AnimatableTransform {
    private final AnimatedValue<PointF, PointF> anchorPoint;
    private final AnimatedValue<?, PointF> position;
    private final AnimatedValue<EmptyKeyframeData, EmptyKeyframeData> scale;
    private final AnimatedValue<Float, Float> rotation;
    private final AnimatedValue<Integer, Integer> opacity;
    @Nullable
    private final AnimatedValue<?, Float> skew;
    @Nullable
    private final AnimatedValue<?, Float> skewAngle;

    private final Matrix matrix = new Matrix();

    public AnimatableTransform(AnimatableTransform2 transform) {
        anchorPoint = transform.getAnchorPoint().createAnimation();
        position = transform.getPosition().createAnimation();
        scale = transform.getScale().createAnimation();
        rotation = transform.getRotation().createAnimation();
        opacity = transform.getOpacity().createAnimation();

        // A null skew in the source leaves the field null; every later method checks for null
        // before using it, and getSkew can return null.
        if (transform.getSkew() != null) {
            skew = transform.getSkew().createAnimation();
        } else {
            skew = null;
        }

        if (transform.getSkewAngle() != null) {
            skewAngle = transform.getSkewAngle().createAnimation();
        } else {
            skewAngle = null;
        }
    }

    public void addAnimationsToLayer(BaseLayer layer) {
        layer.addAnimation(anchorPoint);
        layer.addAnimation(position);
        layer.addAnimation(scale);
        layer.addAnimation(rotation);
        layer.addAnimation(opacity);
        if (skew != null) {
            layer.addAnimation(skew);
        }
        if (skewAngle != null) {
            layer.addAnimation(skewAngle);
        }
    }

    public void addListener(AnimatedValue.AnimatedValueListener listener) {
        anchorPoint.addListener(listener);
        position.addListener(listener);
        scale.addListener(listener);
        rotation.addListener(listener);
        opacity.addListener(listener);
        if (skew != null) {
            skew.addListener(listener);
        }
        if (skewAngle != null) {
            skewAngle.addListener(listener);
        }
    }

    /**
     * One progress value goes to every property, so they stay in step with each other.
     */
    public void setProgress(float progress) {
        anchorPoint.setProgress(progress);
        position.setProgress(progress);
        scale.setProgress(progress);
        rotation.setProgress(progress);
        opacity.setProgress(progress);
        if (skew != null) {
            skew.setProgress(progress);
        }
        if (skewAngle != null) {
            skewAngle.setProgress(progress);
        }
    }

    public AnimatedValue<?, Integer> getOpacity() {
        return opacity;
    }

    @Nullable
    public AnimatedValue<?, Float> getSkew() {
        return skew;
    }

    @Nullable
    public AnimatedValue<?, Float> getSkewAngle() {
        return skewAngle;
    }

    /**
     * The pre-calls compose in reverse, so a point is first shifted by minus the anchor, then
     * scaled, rotated and finally moved by position. Example: anchor (10,0), scale 2, no rotation,
     * position (100,0) maps point (20,0) to (10,0), then (20,0), then (120,0).
     */
    public Matrix getMatrix() {
        matrix.reset();

        PointF position = this.position.getValue();
        // Identity steps (zero translation, zero angle, unit scale) are skipped because applying
        // them would leave the matrix unchanged.
        if (position.x != 0f || position.y != 0f) {
            matrix.preTranslate(position.x, position.y);
        }

        float rotation = this.rotation.getValue();
        if (rotation != 0f) {
            matrix.preRotate(rotation);
        }

        EmptyKeyframeData scale = this.scale.getValue();
        if (scale.getScaleX() != 1f || scale.getScaleY() != 1f) {
            matrix.preScale(scale.getScaleX(), scale.getScaleY());
        }

        PointF anchor = this.anchorPoint.getValue();
        if (anchor.x != 0f || anchor.y != 0f) {
            matrix.preTranslate(-anchor.x, -anchor.y);
        }

        return matrix;
    }

    /**
     * Takes a fraction of the current values rather than reading them at another progress.
     * Translation and rotation grow linearly, and scale grows as a power. Example: scale 4 at
     * progress 0.5 gives 4^0.5 = 2, and position (100,40) gives (50,20). At progress 0 the matrix
     * is the identity.
     */
    public Matrix getMatrixAtProgress(float progress) {
        PointF position = this.position.getValue();
        PointF anchor = this.anchorPoint.getValue();
        EmptyKeyframeData scale = this.scale.getValue();
        float rotation = this.rotation.getValue();

        matrix.reset();
        matrix.preTranslate(position.x * progress, position.y * progress);
        matrix.preScale((float) Math.pow(scale.getScaleX(), progress),
                (float) (Math.pow(scale.getScaleY(), progress)));
        // Unlike getMatrix, rotation here pivots about the anchor point instead of shifting by it.
        matrix.preRotate(rotation * progress, anchor.x, anchor.y);
        return matrix;
    }
}
