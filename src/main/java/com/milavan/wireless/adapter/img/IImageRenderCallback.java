package com.milavan.wireless.adapter.img;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Follows one image as it is shown in a view: started, shown, failed or cancelled.
 */
public interface IImageRenderCallback {

    void onStart(String url, View view);

    void onCompleted(String url, View view, Bitmap bitmap);

    void onFailed(String url, View view, Throwable throwable);

    void onCancelled(String url, View view);
}
