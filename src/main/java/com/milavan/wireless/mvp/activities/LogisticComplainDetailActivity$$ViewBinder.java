/*
 * Binds the title bar of the complaint detail screen: bind stores the cast view on the target
 * after the base binder has run, and unbind clears it after the base fields are cleared.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity$$ViewBinder;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.pnf.dex2jar0;

public class LogisticComplainDetailActivity$$ViewBinder<T extends LogisticComplainDetailActivity> extends BaseFragmentActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is missing from the source, and the quoted field text goes
    // into that error message.
    view = finder.findRequiredView(source, R.id.sign_complain_detail_activity_titleBarView, "field 'mTitleBarView'");
    target.mTitleBarView = finder.<TitleBarView>castView(view, R.id.sign_complain_detail_activity_titleBarView, "field 'mTitleBarView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTitleBarView = null;
  }
}
