/*
 * Shrinks gallery items about their centre as they move away from the selected position. When
 * $ipChange holds a dispatcher, the call goes to it and the local scaling is skipped.
 */
package com.milavan.wireless.pickup.view.widget;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class ScaleTransformer implements GalleryLayoutManager.ItemTransformer {

    public static transient volatile /* synthetic */ IpChange $ipChange;
    private final static String TAG = "CurveTransformer";

    @Override
    public void transformItem(GalleryLayoutManager layoutManager, View view, float fraction) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("transformItem.(Lcom/milavan/wireless/pickup/view/widget/GalleryLayoutManager;Landroid/view/View;F)V", new Object[]{this, layoutManager, view, new Float(fraction)});
            return;
        }
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight() / 2f);
        float level = -0.5f;
        // scale = 1 − 0.5·|fraction|, so fraction 0 gives 1.0, ±0.5 gives 0.75 and ±1 gives 0.5.
        // The value is not clamped, so ±2 gives 0.
        float scale = 1 + Math.abs(fraction) * level;
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
