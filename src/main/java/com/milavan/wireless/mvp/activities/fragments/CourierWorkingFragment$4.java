/*
 * Posted with a delay, this Runnable overlays the station-address shade on the list's first
 * visible row. It sizes the shade's top padding from that row and installs a tap-to-dismiss
 * listener.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import com.milavan.wireless.utils.DensityUtil;

class CourierWorkingFragment$4
        implements Runnable
{
    final CourierWorkingFragment fragment;

    CourierWorkingFragment$4(CourierWorkingFragment fragment) {
        this.fragment = fragment;
    }
    
    /**
     * 0 is View.VISIBLE. Both views show, with their dismiss listener, only when a row is found.
     */
    public void run()
    {
        View firstChild = fragment.mCourierListView.getChildAt(0);
        if (firstChild != null)
        {
            fragment.shadeBackground.setVisibility(0);
            fragment.mShade.setVisibility(0);
            firstChild.getLocationInWindow(new int[2]);
            // The top padding is the row height minus 160 dp. For example, a 400 px row at 2 px
            // per dp gives 400 - 320 = 80 px.
            fragment.mShade.setPadding(0, firstChild.getHeight() - DensityUtil.dip2px(fragment.getActivity(), 160.0F), 0, 0);
            fragment.shadeBackground.setOnClickListener(new CourierWorkingFragment$4$1(this));
        }
    }
}
