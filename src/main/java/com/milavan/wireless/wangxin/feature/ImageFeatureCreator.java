/*
 * Supplies the image-picking feature to FeatureFactory. Each onCreate decodes the album drawable
 * from the activity's resources into a new bitmap and wraps it in a new ImageFeature, unless
 * $ipChange takes over the call.
 */
package com.milavan.wireless.wangxin.feature;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;

public class ImageFeatureCreator implements FeatureFactory.FeatureCreator {
    public static transient volatile IpChange $ipChange;

    @Override // com.milavan.wireless.wangxin.feature.FeatureFactory.FeatureCreator
    public FeatureItem onCreate(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (FeatureItem) ipChange.ipc$dispatch("5c6c521e", new Object[]{this, activity});
        }
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.aliwx_reply_bar_album);
        return new ImageFeature(bitmap);
    }
}
