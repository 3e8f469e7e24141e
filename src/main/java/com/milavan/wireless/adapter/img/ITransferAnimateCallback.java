package com.milavan.wireless.adapter.img;

import android.graphics.Bitmap;

/**
 * Gets the frames of an animated image split into bitmaps, with each frame's delay and the loop
 * count, or is told that it could not be split.
 */
public interface ITransferAnimateCallback {

    void transferSuccess(Bitmap[] frames, int[] delays, int looperCount);

    void transferFail();
}
