/*
 * Posted with a delay, this Runnable shows the evaluate shade next to the row at the fragment's
 * evaluateShadePosition, but only while that row is on screen. The shade is placed relative to the
 * first visible child.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import com.milavan.wireless.utils.DensityUtil;

class CourierWorkingFragment$5
        implements Runnable
{
    final CourierWorkingFragment fragment;

    CourierWorkingFragment$5(CourierWorkingFragment fragment) {
        this.fragment = fragment;
    }
    
    public void run()
    {
        int firstVisible = fragment.mCourierListView.getFirstVisiblePosition();
        int lastVisible = fragment.mCourierListView.getLastVisiblePosition();
        // ListView children are indexed from the first visible position. With first 3, last 7 and
        // position 5, the row is child 5 - 3 = 2.
        if ((fragment.evaluateShadePosition >= firstVisible) && (fragment.evaluateShadePosition <= lastVisible))
        {
            View evaluateItem = fragment.mCourierListView.getChildAt(fragment.evaluateShadePosition - firstVisible);
            View firstItem = fragment.mCourierListView.getChildAt(0);
            // Both views are made visible before the null check below.
            fragment.shadeBackground.setVisibility(0);
            fragment.shadeEvaluate.setVisibility(0);
            if ((evaluateItem != null) || (firstItem != null))
            {
                int[] evaluateLocation = new int[2];
                int[] firstLocation = new int[2];
                evaluateItem.getLocationInWindow(evaluateLocation);
                firstItem.getLocationInWindow(firstLocation);
                // The padding is the row's offset below the first child, plus its height, minus 75
                // dp. With tops at 600 and 200, height 300 and 75 dp = 150 px, it is 400 + 300 -
                // 150 = 550.
                fragment.shadeEvaluate.setPadding(0, evaluateLocation[1] - firstLocation[1] + evaluateItem.getHeight() - DensityUtil.dip2px(fragment.getActivity(), 75.0F), 0, 0);
                fragment.shadeBackground.setOnClickListener(new CourierWorkingFragment$5$1(this));
            }
        }
    }
}
