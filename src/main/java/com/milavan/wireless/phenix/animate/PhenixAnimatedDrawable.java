package com.milavan.wireless.phenix.animate;

import android.graphics.Bitmap;

/**
 * The animated image the loader hands out: setLoopCount limits its loops, pause holds the frame
 * it shows.
 */
public class PhenixAnimatedDrawable extends AnimatedImageDrawable {

    public PhenixAnimatedDrawable(Bitmap[] frames, int[] durationsMs) {
        super(frames, durationsMs);
    }

    public void setLoopCount(int loopCount) {
        setMaxLoopCount(loopCount);
    }

    public void pause() {
        stop();
    }
}
