/*
 * Dismisses the evaluate shade with View.GONE (8) and stores the evaluate flag, so
 * getWorkingOrderListResult stops scheduling the shade.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

class CourierWorkingFragment$5$1
        implements View.OnClickListener
{
    final CourierWorkingFragment$5 runnable;

    CourierWorkingFragment$5$1(CourierWorkingFragment$5 runnable) {
        this.runnable = runnable;
    }
    
    public void onClick(View view)
    {
        runnable.fragment.shadeBackground.setVisibility(8);
        runnable.fragment.shadeEvaluate.setVisibility(8);
        runnable.fragment.shareUtils.setZBShadeEvaluate(true);
    }
}
