/*
 * Shrinks each gallery item about its center as it moves from the middle, scaling it by 1 -
 * |fraction| * 0.5.
 */
package com.milavan.wireless.pickup.view.widget;

import android.view.View;

public class CurveTransformer implements GalleryLayoutManager.ItemTransformer {

    private static final String TAG = "CurveTransformer";

    @Override
    public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        // Example: a fraction of 0 gives full size, and ±1 gives half size.
        float scale = 1f - Math.abs(fraction) * 0.5f;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }
}
