package com.taobao.milavan.logistic.ui.view.amap.listener;

import android.graphics.Bitmap;

/**
 * Told once an image (a local resource or a URL) is loaded: its bitmap, null when none.
 */
public interface GetTargetSourceBitmapLoadListener {
    void loaded(Bitmap bitmap);
}
