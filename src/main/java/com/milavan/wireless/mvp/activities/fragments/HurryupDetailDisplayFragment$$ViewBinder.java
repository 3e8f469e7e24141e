/*
 * Binds the four header views of the reminder detail screen onto a HurryupDetailDisplayFragment
 * and nulls them in unbind, in each case after the base-class step. The source is whatever view
 * the fragment passes to ButterKnife.bind, which here is the separately inflated header layout
 * rather than the fragment root.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;

public class HurryupDetailDisplayFragment$$ViewBinder<T extends HurryupDetailDisplayFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // Each id must exist in that header layout, or binding fails with the quoted field name in
        // the error.
        view = finder.findRequiredView(source, R.id.hd_company_header, "field 'mCompanyIcon'");
        target.mCompanyIcon = finder.castView(view, R.id.hd_company_header, "field 'mCompanyIcon'");
        view = finder.findRequiredView(source, R.id.hd_waybill_number, "field 'mWaybillNo'");
        target.mWaybillNo = finder.castView(view, R.id.hd_waybill_number, "field 'mWaybillNo'");
        view = finder.findRequiredView(source, R.id.hd_hurryup_number, "field 'mHurryupNo'");
        target.mHurryupNo = finder.castView(view, R.id.hd_hurryup_number, "field 'mHurryupNo'");
        view = finder.findRequiredView(source, R.id.hd_current_status, "field 'mCurrentStatus'");
        target.mCurrentStatus = finder.castView(view, R.id.hd_current_status, "field 'mCurrentStatus'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.mCompanyIcon = null;
        target.mWaybillNo = null;
        target.mHurryupNo = null;
        target.mCurrentStatus = null;
    }
}
