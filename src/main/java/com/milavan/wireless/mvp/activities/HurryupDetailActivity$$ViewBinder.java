/*
 * Binds the hurry-up detail screen's title bar into the activity after the parent binder has bound
 * its inherited fields, and clears that field again on unbind.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity$$ViewBinder;

public class HurryupDetailActivity$$ViewBinder<T extends HurryupDetailActivity> extends BaseFragmentActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails the bind if the layout lacks this id, so the content layout must
    // contain the title bar.
    view = finder.findRequiredView(source, R.id.hurryup_detail_activity_titleBarView, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.hurryup_detail_activity_titleBarView, "field 'mTitleBarView'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // The reference is cleared after the parent's unbind, so the activity no longer holds the view
    // through this field.
    target.mTitleBarView = null;
  }
}
