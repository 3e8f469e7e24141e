/*
 * Lays out children left to right and wraps to a new row when the next child's right edge would
 * pass the width. The left padding serves as the gap before each child and above each row.
 * onMeasure counts the rows and sizes the height. onLayout then places the children using the
 * maxWidth that onMeasure saved, so it depends on a measure pass having run first.
 */
package com.taobao.cainiao.logistic.ui.view.feedview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class HorizantalFallWaterLayout extends ViewGroup {

    private int maxWidth;

    public HorizantalFallWaterLayout(Context context) {
        super(context);
    }

    public HorizantalFallWaterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizantalFallWaterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Saved for onLayout. The measured width is this spec size whatever the spec mode.
        maxWidth = MeasureSpec.getSize(widthMeasureSpec);

        int containorHeight = 0;
        int childViewHeight = 0;
        int containorWidth = 0;

        int padding = getPaddingLeft();
        int x = 0;
        int rows = 0;

        int cCnt = getChildCount();
        if (cCnt > 0) {
            rows = 1;
        }
        for (int i = 0; i < cCnt; i++) {
            View child = getChildAt(i);
            // Both specs are 0, which is UNSPECIFIED, so each child takes its natural size.
            child.measure(0, 0);
            // Count rows the same way onLayout wraps them.
            x = x + padding;
            // Example with maxWidth 300, padding 10 and children 120 wide: the first child spans
            // 10 to 130, the second 140 to 260, and the third would end at 390, so it starts row 2
            // at 10 to 130.
            int viewDiv = x + child.getMeasuredWidth();
            if (viewDiv > maxWidth) {
                rows++;
                x = padding;
                viewDiv = x + child.getMeasuredWidth();
            }
            x = viewDiv;
            containorHeight += child.getMeasuredHeight();
            if (child.getMeasuredHeight() > childViewHeight) {
                childViewHeight = child.getMeasuredHeight();
            }
            containorWidth += child.getMeasuredWidth();

            Log.i("FallWaterLayout", "containorHeight : " + containorHeight + " childViewHeight " + childViewHeight);
        }

        Log.i("FallWaterLayout", "maxWidth : " + maxWidth);

        // Each row takes one padding gap plus the tallest child, matching the rows placed in
        // onLayout.
        int h = rows * (childViewHeight + padding);
        // Example: 2 rows, tallest child 40 and padding 10 give a height of 2 * (40 + 10) = 100.
        setMeasuredDimension(maxWidth, h);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.i("FallWaterLayout", "onLayout");

        int x = 0;
        // y is the 1-based row number; it is used in the top formula below.
        int y = 1;
        int padding = getPaddingLeft();
        int viewDiv = 0;
        int viewW = 0;
        int viewH = 0;

        int cCnt = getChildCount();
        for (int i = 0; i < cCnt; i++) {
            View child = getChildAt(i);

            viewW = child.getMeasuredWidth();
            viewH = child.getMeasuredHeight();

            x = x + padding;
            viewDiv = x + viewW;
            // Top is padding * y plus y - 1 times this child's height. With padding 10 and height
            // 40, row 1 starts at 10 and row 2 at 60.
            int top = padding * y + viewH * (y - 1);
            int bottom = top + viewH;
            // The wrap test matches onMeasure, so both methods count the same rows.
            if (viewDiv > maxWidth) {
                y++;
                x = 0 + padding;
                viewDiv = x + viewW;
                top = padding * y + viewH * (y - 1);
                bottom = top + viewH;
            }
            // Coordinates are relative to this view, so l, t, r and b are not needed.
            child.layout(x, top, viewDiv, bottom);

            x = viewDiv;
        }

    }
}
