/*
 * Maps animation progress t onto a bounce curve made of three quadratic pieces, each of which
 * meets the next at about 1.
 */
package unnamed;

import android.view.animation.Interpolator;

public class BounceInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        // The first piece rises to 1 at the first boundary, 4.592 × 0.46667² ≈ 1; the middle piece
        // dips to about 0.956 at t = 0.6 and returns to 1.
        if (t < 0.46667f) {
            return firstSegment(t);
        } else if (t < 0.73333f) {
            return middleSegment(t);
        } else {
            // The last piece dips to about 0.991 at t ≈ 0.864 and ends near 1.003 at t = 1.
            return lastSegment(t);
        }
    }

    private float firstSegment(float t) {
        return 4.592f * t * t;
    }

    private float middleSegment(float t) {
        return 2.5f * t * t - 3f * t + 1.85556f;
    }

    private float lastSegment(float t) {
        return 0.625f * t * t - 1.08f * t + 1.458f;
    }
}
