/*
 * Creates the camera feature item from the camera icon resource, the label and CAMERA_FEATURE_ID,
 * which later also serves as its activity request code.
 */
package com.milavan.wireless.wangxin.feature;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.milavan.wireless.R;

public class CameraFeatureCreator implements FeatureFactory.FeatureCreator {

    @Override
    public FeatureItem onCreate(Activity activity) {
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.aliwx_reply_bar_camera);
        return new CameraFeature(Consts.CAMERA_FEATURE_ID, icon, "拍 照");
    }
}
