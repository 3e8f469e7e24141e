/* Stand-in for the account SDK's title bar (a plain bar its screens show). */
package com.ali.user.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AUTitleBar extends LinearLayout {
    public AUTitleBar(Context context) {
        super(context);
    }

    public AUTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
