package com.milavan.commonsharelibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import com.milavan.android.cnweexsdk.weex.view.CNWXTopBar;

/**
 * The title bar of the station pages: the common top bar with its title, left and right buttons
 * and menu.
 */
public class StationTopBar extends CNWXTopBar {

    public StationTopBar(Context context) {
        super(context);
    }

    public StationTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StationTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
