/*
 * Binds the complaint screen's title bar into the activity after the parent binder runs and clears
 * it on unbind; a layout without this id fails the bind.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity$$ViewBinder;

public class LogisticComplainActivity$$ViewBinder<T extends LogisticComplainActivity> extends BaseFragmentActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.sign_complain_activity_titleBarView, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.sign_complain_activity_titleBarView, "field 'mTitleBarView'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Cleared after the parent's unbind so the activity no longer references the view.
    target.mTitleBarView = null;
  }
}
