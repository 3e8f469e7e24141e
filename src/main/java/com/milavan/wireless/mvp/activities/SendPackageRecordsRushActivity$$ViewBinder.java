/*
 * Binds the title bar of a SendPackageRecordsRushActivity into its mTitleBarView field once the
 * parent binder has run, and clears that field on unbind once the parent has unbound.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseRoboFragmentActivity$$ViewBinder;
import com.milavan.wireless.uikit.view.component.TitleBarView;

public class SendPackageRecordsRushActivity$$ViewBinder<T extends SendPackageRecordsRushActivity> extends BaseRoboFragmentActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // If the layout lacks this id, findRequiredView fails and names the field in its message.
    view = finder.findRequiredView(source, R.id.sendpackage_records_titleBarView, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.sendpackage_records_titleBarView, "field 'mTitleBarView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTitleBarView = null;
  }
}
