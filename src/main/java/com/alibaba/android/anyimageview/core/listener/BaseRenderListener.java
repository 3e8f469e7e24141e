/*
 * Empty IRenderListener adapter whose start, completed, failed and cancelled callbacks all ignore
 * their arguments, so a subclass overrides only the render events it cares about.
 */
package com.alibaba.android.anyimageview.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.alibaba.android.anyimageview.core.IRenderListener;

public class BaseRenderListener implements IRenderListener {

    @Override
    public void onStart(String uri, View view) {

    }

    @Override
    public void onCompleted(String uri, View view, Bitmap bitmap) {

    }

    @Override
    public void onFailed(String uri, View view, Throwable throwable) {

    }

    @Override
    public void onCancelled(String uri, View view) {

    }
}
