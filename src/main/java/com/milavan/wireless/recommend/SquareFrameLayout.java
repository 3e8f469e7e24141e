/*
 * A FrameLayout measured as a square: onMeasure passes the width spec in place of the height spec,
 * so its height follows the width the parent allows.
 */
package com.milavan.wireless.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;

public class SquareFrameLayout extends FrameLayout {
    public static transient volatile IpChange $ipChange;

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A set $ipChange takes over measuring and the superclass call is skipped.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("26cb6a66", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
            return;
        }
        // measure with the width spec for both sides to stay square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
