/*
 * A ViewPager whose touch paging can be switched off, and which reports page changes to
 * TimelineReportManager when it is attached to or detached from the window. setCanScroll gates
 * both touch methods and setPageVisible gates the two reports. Each flag starts true and is read
 * when its event happens, so it must be set before the touch, attach or detach it should affect.
 */
package com.milavan.wireless.ads.view.post.tab;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.timeline.TimelineReportManager;

public class PostTabScrollViewPager extends ViewPager {

    public static transient volatile IpChange $ipChange;

    /**
     * When false, both touch methods return false without calling ViewPager, so swipes neither
     * move pages nor are taken from child views.
     */
    private boolean canScroll = true;

    private boolean isPageVisible = true;

    public PostTabScrollViewPager(Context context) {
        super(context);
    }

    public PostTabScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a9b14c3a", new Object[]{this, ev})).booleanValue();
        }
        if (canScroll) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("e7b587fe", new Object[]{this, ev})).booleanValue();
        }
        if (canScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("60eb4d95", new Object[]{this});
            return;
        }
        super.onAttachedToWindow();
        // Attaching while GONE, or while the page is marked not visible, skips changeBizType.
        if (getVisibility() == View.GONE) {
            return;
        }
        if (!isPageVisible) {
            return;
        }
        TimelineReportManager.INSTANCE.changeBizType("superBuyer", "superBuyer");
    }

    @Override
    public void onDetachedFromWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3896b092", new Object[]{this});
            return;
        }
        super.onDetachedFromWindow();
        // Unlike attach, detach does not check visibility; only the page flag gates
        // changePageModule.
        if (!isPageVisible) {
            return;
        }
        TimelineReportManager.INSTANCE.changePageModule("superBuyer", "superBuyer");
    }

    public void setCanScroll(boolean can) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("98fe6b92", new Object[]{this, new Boolean(can)});
        } else {
            canScroll = can;
        }
    }

    public void setPageVisible(boolean pageVisible) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fa8a9aac", new Object[]{this, new Boolean(pageVisible)});
        } else {
            isPageVisible = pageVisible;
        }
    }

}
