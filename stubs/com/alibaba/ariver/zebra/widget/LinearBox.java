/* Stand-in for the mini-app kernel's linear box widget: Android's LinearLayout, its layout params
 * those of a LinearLayout. */
package com.alibaba.ariver.zebra.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearBox extends LinearLayout {

    public LinearBox(Context context) {
        super(context);
    }

    public LinearBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
