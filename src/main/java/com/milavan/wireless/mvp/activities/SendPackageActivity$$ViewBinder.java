/*
 * Binds a SendPackageActivity to its views: bind runs the parent binder first, then finds the
 * title bar and the two tab content layouts by id in the source and assigns them to the target's
 * fields. unbind clears the same three fields after the parent's unbind.
 */
package com.milavan.wireless.mvp.activities;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity$$ViewBinder;

public class SendPackageActivity$$ViewBinder<T extends SendPackageActivity> extends
    BaseFragmentActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        // findRequiredView fails with the quoted field name when the id is absent from the source,
        // so a layout lacking any of these three ids cannot bind.
        target.mTitleBarView = finder
            .castView(finder.findRequiredView(source, R.id.sender_package_titleBarView,
                "field 'mTitleBarView'"),
                R.id.sender_package_titleBarView, "field 'mTitleBarView'");
        target.mSendPackageLayout = finder
            .castView(finder.findRequiredView(source, R.id.send_package_layout,
                "field 'mSendPackageLayout'"),
                R.id.send_package_layout, "field 'mSendPackageLayout'");
        target.mSendPackageRecordLayout = finder
            .castView(finder.findRequiredView(source, R.id.send_package_record_layout,
                "field 'mSendPackageRecordLayout'"),
                R.id.send_package_record_layout, "field 'mSendPackageRecordLayout'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mTitleBarView = null;
        target.mSendPackageLayout = null;
        target.mSendPackageRecordLayout = null;
    }
}
