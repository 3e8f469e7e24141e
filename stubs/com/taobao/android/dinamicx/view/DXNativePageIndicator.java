// Stand-in for DinamicX (template renderer): the page indicator view of a slider.
package com.taobao.android.dinamicx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DXNativePageIndicator extends View {
    public DXNativePageIndicator(Context context) {
        super(context);
    }

    public DXNativePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
