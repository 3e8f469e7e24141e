/*
 * Builds the panel's camera feature, with its icon decoded from resources and id 3, which also
 * serves as its activity request code.
 */
package com.milavan.wireless.im.ui.feature;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.milavan.wireless.R;

public class CameraFeatureCreator implements FeatureFactory.FeatureCreator {
    @Override
    public FeatureItem onCreate(Activity activity) {
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.feature_item_camera);
        return new CameraFeature(3, bitmap, "拍 照");
    }
}
