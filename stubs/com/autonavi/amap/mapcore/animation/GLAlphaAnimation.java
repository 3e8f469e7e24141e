// Stand-in for the map engine (no registry serves it): a fade of a drawn layer from one alpha to another over time.
package com.autonavi.amap.mapcore.animation;

import android.os.SystemClock;

public class GLAlphaAnimation {
    private final float fromAlpha;
    private final float toAlpha;
    private long duration;
    private long startTime = -1;
    private boolean cancelled;

    public GLAlphaAnimation(float fromAlpha, float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void start() {
        startTime = SystemClock.uptimeMillis();
        cancelled = false;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean hasStarted() {
        return startTime >= 0;
    }

    public boolean hasEnded() {
        return cancelled || (startTime >= 0 && SystemClock.uptimeMillis() - startTime >= duration);
    }

    /** The alpha at this moment. */
    public float getCurAlpha() {
        if (startTime < 0) {
            return fromAlpha;
        }
        if (duration <= 0 || hasEnded()) {
            return toAlpha;
        }
        float t = (SystemClock.uptimeMillis() - startTime) / (float) duration;
        return fromAlpha + (toAlpha - fromAlpha) * t;
    }
}
