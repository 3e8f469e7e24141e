package com.milavan.wireless.adapter.img;

import android.graphics.drawable.Drawable;

/**
 * Told when an animated image (gif, webp) has been loaded as a drawable, or could not be.
 */
public interface ILoadAnimateCallback {

    void onCompleted(Drawable drawable, String url);

    void onFailed(Throwable throwable);
}
