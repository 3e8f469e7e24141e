package com.milavan.wireless.ads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * One bar of the new-detail page's bottom indicator: a horizontal bar whose progress runs 0 to 100
 * while its item shows.
 */
public class CNNewDetailItemProgressBar extends ProgressBar {

    public CNNewDetailItemProgressBar(Context context) {
        this(context, null);
    }

    public CNNewDetailItemProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
        setMax(100);
    }
}
