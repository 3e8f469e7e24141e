package com.milavan.wireless.phenix.animate;

/**
 * Told each time an animated image finishes a loop; returning false stops it there.
 */
public interface AnimatedLoopListener {

    boolean onLoopCompleted(int loopNumber, int maxLoopCount);
}
