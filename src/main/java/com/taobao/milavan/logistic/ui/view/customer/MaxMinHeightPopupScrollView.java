/*
 * A ScrollView that takes its height from its first child's content, clamped between 27.5% and 68%
 * of the display height. The two-argument constructor computes these bounds. With the Context-only
 * constructor both bounds stay zero, and the view always measures 250dp high.
 */
package com.taobao.milavan.logistic.ui.view.customer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.milavan.wireless.utils.DensityUtil;
import unnamed.DisplayUtil;

import unnamed.ApplicationServiceManager;

public class MaxMinHeightPopupScrollView extends ScrollView {

    private float maxHeight = 0;
    private float minHeight = 0;
    //打开消息列表手机最大高度的68%
    private final static float maxHeightRatio = 0.68f;
    //打开消息列表手机最小高度的25%~30%
    private final static float minHeightRatio = 0.275f;

    public MaxMinHeightPopupScrollView(Context context) {
        super(context);
    }

    public MaxMinHeightPopupScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Example: a 2000px tall display gives a max of 1360px and a min of 550px.
        float displayHeight = DisplayUtil.getDisplayMetrics(context).heightPixels;
        maxHeight = maxHeightRatio * displayHeight;
        minHeight = minHeightRatio * displayHeight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取子view
        View view = getChildAt(0);
        // Requires a child at index 0. The child is measured with this view's width spec and an
        // unbounded height, and its width is used as is.
        view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = view.getMeasuredWidth();
        // Default height is 250dp converted with the application context. It is kept only when the
        // bounds are unset.
        int height = DensityUtil.dip2px(ApplicationServiceManager.getInstance().getApplicationContext(), 250);
        //子view高度限制在最小高度和最大高度之间；未设置时使用默认高度
        if (minHeight != 0 && maxHeight != 0){
            if (view.getMeasuredHeight() < minHeight) {
                // Example: a 300px child on a 2000px display is raised to 550px, and a 1500px
                // child is cut to 1360px and scrolls.
                height = (int) minHeight;
            } else if (view.getMeasuredHeight() > maxHeight) {
                height = (int) maxHeight;
            } else {
                height = view.getMeasuredHeight();
            }
        }
        // Width is the child's measured width, not a value taken from this view's own spec.
        setMeasuredDimension(width, height);
    }
}
