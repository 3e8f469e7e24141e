package com.milavan.wireless.uikit.view.feature;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Makes its host list scroll smoothly: the scroll bar follows the content by pixels rather than
 * by whole rows.
 */
public class SmoothScrollFeature extends ViewHostHolder<ListView> {

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
    }

    @Override
    public void setHost(ListView host) {
        super.setHost(host);
        if (host != null) {
            host.setSmoothScrollbarEnabled(true);
        }
    }
}
