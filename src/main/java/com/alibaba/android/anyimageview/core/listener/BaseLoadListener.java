/*
 * Empty ILoadListener adapter whose completion and failure callbacks both do nothing, so
 * subclasses override only what they need.
 */
package com.alibaba.android.anyimageview.core.listener;

import android.graphics.Bitmap;

import com.alibaba.android.anyimageview.core.ILoadListener;

public class BaseLoadListener implements ILoadListener {
    @Override
    public void onCompleted(Bitmap bitmap, String url) {

    }

    @Override
    public void onFailed(Throwable throwable) {

    }
}
