/*
 * LinearLayout subclass that only forwards the code and XML-inflation constructors and adds no
 * behaviour of its own.
 */
package com.milavan.wireless.foundation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CNTitleBar extends LinearLayout {
    public CNTitleBar(Context context) {
        super(context);
    }

    public CNTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
