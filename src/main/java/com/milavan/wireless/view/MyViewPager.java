/*
 * ViewPager whose touch interception catches IllegalArgumentException from the base implementation
 * and reports the event as not intercepted, so the gesture goes on to the child views.
 */
package com.milavan.wireless.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.android.alibaba.ip.runtime.IpChange;

public class MyViewPager extends ViewPager {

    public static transient volatile IpChange $ipChange;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("e7b587fe", new Object[]{this, event})).booleanValue();
        }
        // Returning false keeps the touch dispatch going instead of letting the exception escape.
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
