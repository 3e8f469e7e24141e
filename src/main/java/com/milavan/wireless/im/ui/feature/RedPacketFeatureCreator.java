/*
 * Builds the red packet feature item with id 2, the red packet drawable decoded from the
 * activity's resources, and a fixed label.
 */
package com.milavan.wireless.im.ui.feature;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.milavan.wireless.R;

public class RedPacketFeatureCreator implements FeatureFactory.FeatureCreator {
    @Override
    public FeatureItem onCreate(Activity activity) {
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.feature_item_red_packet);
        return new RedPacketFeature(2, bitmap, "感谢他");
    }
}
