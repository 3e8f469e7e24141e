package com.milavan.wireless.certificate.view;

import android.content.Context;
import android.util.AttributeSet;

import com.milavan.wireless.uikit.view.component.CircleIndicator;

/**
 * The dots under the certificate pager: the UI kit's circle indicator, one dot a certificate.
 */
public class ViewPagerIndicator extends CircleIndicator {

    public ViewPagerIndicator(Context context) {
        super(context);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
