/*
 * Dismisses the station-address shade by setting both views to View.GONE (8). It then stores the
 * shown flag so onHiddenChanged no longer schedules the shade.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

class CourierWorkingFragment$4$1
        implements View.OnClickListener
{
    final CourierWorkingFragment$4 runnable;

    CourierWorkingFragment$4$1(CourierWorkingFragment$4 runnable) {
        this.runnable = runnable;
    }
    
    public void onClick(View view)
    {
        runnable.fragment.shadeBackground.setVisibility(8);
        runnable.fragment.mShade.setVisibility(8);
        runnable.fragment.shareUtils.setZBShadeStationAddress(true);
    }
}
