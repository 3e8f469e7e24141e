/*
 * Shrinks and fades pages by their distance from the centre: position is clamped to [-1, 1], scale
 * falls linearly from 1.0 at the centre to 0.66 one page away, and alpha follows scale. With
 * bottom zoom, the page is also moved vertically after scaling.
 */
package com.milavan.wireless.pickup.view.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.widget.view.GalleryBannerView;

/**
 * 缩放效果 +  Alpha 效果
 */
public class ZoomOutPageTransformer extends GalleryBannerView.BaseZoomPageTransformer {

    public static final int CENTER_ZOOM = 0;
    public static final int BOTTOM_ZOOM = 1;

    public static final float MIN_SCALE = 0.66f;//缩放的最小比例
    public static final float MAX_SCALE = 1.0f;//缩放的最大比例


    private int mZoomGravity = CENTER_ZOOM;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) {
            position = -1;
        } else if (position > 1) {
            position = 1;
        }
        float tempScale = position < 0 ? 1 + position : 1 - position;
        float slope = (MAX_SCALE - MIN_SCALE) / 1;
        // Example: position 0.5 gives 0.66 + 0.5 * 0.34 = 0.83.
        float scaleValue = MIN_SCALE + tempScale * slope;
        page.setScaleX(scaleValue);
        page.setScaleY(scaleValue);

        if (mZoomGravity == BOTTOM_ZOOM) {
            float y = ((ViewGroup) page.getParent()).getMeasuredHeight() - page.getMeasuredHeight() * scaleValue;
            page.setY(y / 2);
        }

        // Runs from 0.864 at minimum scale to 1.0 at full scale.
        float alphaPercent = 0.6f + scaleValue * 0.4f;
        page.setAlpha(alphaPercent);
    }

    public void setZoomGravity(int gravity){
        // Any other value is ignored and the current gravity is kept.
        if (gravity == CENTER_ZOOM || gravity == BOTTOM_ZOOM) {
            mZoomGravity = gravity;
        }
    }

    @Override
    public float obtainMaxScale() {
        return MAX_SCALE;
    }

    @Override
    public float obtainMinScale() {
        return MIN_SCALE;
    }
}
