/*
 * Binds and releases ComplainDetailActivity's title bar field for ButterKnife, after
 * BaseFragmentActivity's binder handles the base class's views. bind fails, naming the field, if
 * the view is missing. unbind sets the field back to null.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity$$ViewBinder;
import com.milavan.wireless.uikit.view.component.TitleBarView;

public class ComplainDetailActivity$$ViewBinder<T extends ComplainDetailActivity> extends BaseFragmentActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.complain_detail_activity_titleBarView, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.complain_detail_activity_titleBarView, "field 'mTitleBarView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTitleBarView = null;
  }
}
