package com.milavan.commonlibrary.utils;

import android.view.View;

import unnamed.ViewUtil2;

/**
 * View helpers of the common library; the measuring is the app's own ViewUtil2.
 */
public class ViewUtils {

    /** Measures the view against its layout params, see ViewUtil2.measureView. */
    public static void measureView(View view) {
        ViewUtil2.measureView(view);
    }
}
