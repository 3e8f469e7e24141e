package com.milavan.wireless.pickup.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.milavan.wireless.utils.DensityUtil;

/**
 * The row of dots under the new pickup page's station cards: one dot per card, the selected one
 * dark and wide, the others light. Hidden when there is only one card.
 */
public class NewPickUpCircleIndicator extends LinearLayout {
    private static final int COLOR_SELECTED = Color.parseColor("#333333");
    private static final int COLOR_NORMAL = Color.parseColor("#D8D8D8");

    private int mCount = 0;
    private int mSelected = -1;

    public NewPickUpCircleIndicator(Context context) {
        this(context, null);
    }

    public NewPickUpCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setData(int count, int selectIndex) {
        removeAllViews();
        mCount = count;
        setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(0, DensityUtil.dp2px(getContext(), 4));
            params.leftMargin = DensityUtil.dp2px(getContext(), 2);
            params.rightMargin = params.leftMargin;
            addView(dot, params);
        }
        mSelected = -1;
        setSelect(selectIndex);
    }

    public void setSelect(int index) {
        if (index < 0 || index >= mCount) {
            return;
        }
        mSelected = index;
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            boolean selected = i == mSelected;
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(DensityUtil.dp2px(getContext(), 2));
            drawable.setColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            dot.setBackground(drawable);
            ViewGroup.LayoutParams params = dot.getLayoutParams();
            params.width = DensityUtil.dp2px(getContext(), selected ? 12 : 4);
            dot.setLayoutParams(params);
        }
    }
}
