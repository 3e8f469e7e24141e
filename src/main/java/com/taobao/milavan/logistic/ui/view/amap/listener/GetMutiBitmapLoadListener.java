package com.taobao.milavan.logistic.ui.view.amap.listener;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Told once all the images of a set are loaded: their bitmaps in the order asked for.
 */
public interface GetMutiBitmapLoadListener {
    void loaded(List<Bitmap> bitmaps);
}
