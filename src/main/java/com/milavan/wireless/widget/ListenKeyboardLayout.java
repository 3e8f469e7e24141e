/*
 * Infers soft keyboard visibility from the layout's height changes and reports it to one optional
 * listener. A drop in height is reported as shown; any other change is reported as hidden.
 */
package com.milavan.wireless.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ListenKeyboardLayout extends LinearLayout {
    private OnSoftKeyboardListener onSoftKeyboardListener;

    public ListenKeyboardLayout(Context context) {
        super(context);
    }

    public ListenKeyboardLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {

        // Skipping oldh of 0 keeps the first layout pass from being reported. A change that keeps
        // the same height, such as a width-only one, falls into the onHidden branch.
        if (onSoftKeyboardListener != null && oldh != 0) {
            if (height < oldh) {
                onSoftKeyboardListener.onShown();
            } else {
                onSoftKeyboardListener.onHidden();
            }

        }

        super.onSizeChanged(width, height, oldw, oldh);
    }

    public final void setOnSoftKeyboardListener(
            OnSoftKeyboardListener onSoftKeyboardListener) {
        this.onSoftKeyboardListener = onSoftKeyboardListener;
    }

    public interface OnSoftKeyboardListener {
        public void onShown();

        public void onHidden();
    }
}
