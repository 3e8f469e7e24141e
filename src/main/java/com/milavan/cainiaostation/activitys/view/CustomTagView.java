package com.milavan.cainiaostation.activitys.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The station pages' line of service tags: the app's tag line.
 */
public class CustomTagView extends com.milavan.commonlibrary.view.CustomTagView {

    public CustomTagView(Context context) {
        super(context);
    }

    public CustomTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
