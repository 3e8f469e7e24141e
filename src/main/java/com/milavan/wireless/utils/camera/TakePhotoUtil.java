/*
 * Implements the hybrid camera module by routing from the given activity to the image gallery URI,
 * asking for a result under request code 165.
 */
package com.milavan.wireless.utils.camera;

import android.app.Activity;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.hybrid.HybridCameraModule;

public class TakePhotoUtil implements HybridCameraModule{
    // 图片拍摄

    private Activity mActivity;

    public TakePhotoUtil(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void showPhotoGallery() {
        Router.from(mActivity).forResult(165).toUri("guoguo://go/image_gallery");
    }
}
