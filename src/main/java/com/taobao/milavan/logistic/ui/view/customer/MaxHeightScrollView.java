/*
 * A scroll view that grows with its single child's content height but stops at 250 dp, scrolling
 * beyond that.
 */
package com.taobao.milavan.logistic.ui.view.customer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.taobao.cainiao.service.manager.CNServiceManager;
import com.milavan.wireless.utils.DensityUtil;
public class MaxHeightScrollView extends ScrollView {

    /**
     * Converted to pixels once, when the class loads, using the application context; at density 2
     * this gives 500 px.
     */
    private static final int MAX_HEIGHT = DensityUtil.dip2px(CNServiceManager.getInstance().getApplicationContext(), 250);

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View childView = this.getChildAt(0);
        // An unspecified height spec lets the child report its full content height. A child must
        // exist at index 0.
        childView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // A 300 px child yields 300, an 800 px child yields 500 at density 2.
        this.setMeasuredDimension(childView.getMeasuredWidth(), Math.min(childView.getMeasuredHeight(), MAX_HEIGHT));
    }

}
