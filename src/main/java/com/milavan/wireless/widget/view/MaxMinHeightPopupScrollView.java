/*
 * Measures its one child at full height, then sizes itself to the child's width and to the child's
 * height, held between 27.5% and 68% of the screen height as read once in the two-argument
 * constructor. When those bounds are zero, as after the one-argument constructor, the height is a
 * fixed 250 dp instead.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ScrollView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.DroidUtils;

public class MaxMinHeightPopupScrollView extends ScrollView {

    /**
     * When set, onMeasure hands its call and arguments to it and returns without measuring.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 屏幕最大高度比例
     */
    private static final float MAX_HEIGHT_RATIO = 0.68f;

    /**
     * 屏幕最小高度比例
     */
    private static final float MIN_HEIGHT_RATIO = 0.275f;

    /**
     * Both stay 0 unless the two-argument constructor runs, and 0 in either one turns off the
     * clamping in onMeasure.
     */
    private float maxHeight = 0;
    private float minHeight = 0;

    public MaxMinHeightPopupScrollView(Context context) {
        super(context);
    }

    public MaxMinHeightPopupScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With a screen 2000 px tall, maxHeight is 1360 px and minHeight is 550 px.
        final DisplayMetrics displayMetrics = DroidUtils.getDisplayMetrics(context);
        float screenH = displayMetrics.heightPixels;
        this.maxHeight = screenH * MAX_HEIGHT_RATIO;
        this.minHeight = screenH * MIN_HEIGHT_RATIO;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("26cb6a66", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
            return;
        }
        // 计算子View的高度
        View view = getChildAt(0);
        // Expects a child at index 0. The child is measured with this view's width spec and an
        // unbounded height before its height is clamped.
        view.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = view.getMeasuredWidth();

        // Default height, kept only when a bound is 0.
        float h = DensityUtil.dip2px(getContext(),250.0f);

        // Clamps the child's height: with bounds 550 and 1360, a child of 400 gives 550, one of
        // 1500 gives 1360, and one of 800 stays 800.
        if (0 != minHeight && 0 != maxHeight) {
            if (view.getMeasuredHeight() < minHeight) {
                h = minHeight;
            } else if ((view.getMeasuredHeight() > maxHeight)) {
                h = maxHeight;
            } else {
                h = view.getMeasuredHeight();
            }
        }

        // Width comes from the child rather than from widthMeasureSpec, and the float height is
        // truncated to whole pixels.
        setMeasuredDimension(w, (int) h);
    }

    // 热修复框架的 super 调用入口
    public static Object ipc$super(MaxMinHeightPopupScrollView view, String name, Object... args)
            throws InstantReloadException {
        name.hashCode();
        // No name is matched, so each call ends in this exception.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/milavan/wireless/widget/view/MaxMinHeightPopupScrollView"));
    }
}
