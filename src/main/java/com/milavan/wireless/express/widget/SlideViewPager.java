package com.milavan.wireless.express.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.milavan.wireless.ads.view.AbandonScrollViewPager;

/**
 * The send page's pager; setSlide(false) stops the pages from being swiped, tabs still switch them.
 */
public class SlideViewPager extends AbandonScrollViewPager {

    public SlideViewPager(Context context) {
        super(context);
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean slide) {
        setCanScroll(slide);
    }
}
