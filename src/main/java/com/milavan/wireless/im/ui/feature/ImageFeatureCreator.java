/*
 * Builds the image feature item: each onCreate decodes the album drawable from the activity's
 * resources and wraps it in a new ImageFeature.
 */
package com.milavan.wireless.im.ui.feature;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.milavan.wireless.R;

public class ImageFeatureCreator implements FeatureFactory.FeatureCreator {
    @Override
    public FeatureItem onCreate(Activity activity) {
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.feature_item_album);
        return new ImageFeature(bitmap);
    }
}
