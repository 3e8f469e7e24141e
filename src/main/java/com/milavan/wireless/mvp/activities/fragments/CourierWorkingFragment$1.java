/*
 * Handles a row's get-order click. It stores the clicked view's proxycode, position and station id
 * tags on the fragment, where getOrderSuccess reads them later. It then raises the progress mask
 * and asks the presenter to take the order.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import com.milavan.wireless.R;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.ToastUtil;

class CourierWorkingFragment$1
        implements View.OnClickListener
{
    final CourierWorkingFragment fragment;

    CourierWorkingFragment$1(CourierWorkingFragment fragment) {
        this.fragment = fragment;
    }
    
    public void onClick(View view)
    {
        MilavanStatistics.ctrlClick("mymission_getorder");
        fragment.proxycode = ((String)view.getTag(R.id.proxycode));
        // The position tag is unboxed directly, so it must always be set on the clicked view.
        fragment.postion = ((Integer)view.getTag(R.id.position)).intValue();
        fragment.stationid = ((Long)view.getTag(R.id.stationid));
        // The fields are already overwritten when this check fails; the toast is shown and the
        // presenter is never called.
        if ((fragment.proxycode == null) || (fragment.stationid == null))
        {
            ToastUtil.show(fragment.getActivity(), R.string.crowdsource_getorder_result_again);
            return;
        }
        fragment.showProgressMask(true);
        fragment.mPresent.getOrderButtonClick(fragment.stationid, fragment.proxycode);
    }
}
