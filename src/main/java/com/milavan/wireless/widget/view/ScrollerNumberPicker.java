package com.milavan.wireless.widget.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The city picker's name for the wheel picker column of the common library.
 */
public class ScrollerNumberPicker extends com.milavan.commonlibrary.view.pickerview.ScrollerNumberPicker {

    public ScrollerNumberPicker(Context context) {
        super(context);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
