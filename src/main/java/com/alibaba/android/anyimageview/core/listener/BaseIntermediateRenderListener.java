/*
 * Adapter for IIntermediateRenderListener in which every overridden callback has an empty body,
 * covering the intermediate-image events plus start, completed, failed and cancelled, so a
 * subclass overrides only the events it needs.
 */
package com.alibaba.android.anyimageview.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.alibaba.android.anyimageview.core.IIntermediateRenderListener;

public class BaseIntermediateRenderListener implements IIntermediateRenderListener {

    @Override
    public void onIntermediateImageSet(String imageUri, View view) {

    }

    @Override
    public void onIntermediateImageFailed(String imageUri, View view, Throwable throwable) {

    }

    @Override
    public void onStart(String imageUri, View view) {

    }

    @Override
    public void onCompleted(String imageUri, View view, Bitmap bitmap) {

    }

    @Override
    public void onFailed(String imageUri, View view, Throwable throwable) {

    }

    @Override
    public void onCancelled(String imageUri, View view) {

    }
}
