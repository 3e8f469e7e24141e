package com.milavan.wireless.adapter.img;

import android.graphics.Bitmap;

/**
 * Told when an image that was asked for by url has been loaded as a bitmap, or could not be.
 */
public interface ILoadCallback {

    void onCompleted(Bitmap bitmap, String url);

    void onFailed(Throwable throwable);
}
