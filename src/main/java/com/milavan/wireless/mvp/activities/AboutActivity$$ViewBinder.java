/*
 * Connects AboutActivity's title bar and version label to their views for ButterKnife. bind first
 * lets the base binder handle BaseActivity's fields. It then finds each required view by id,
 * failing with the quoted field name if the view is absent, and casts it to the field's type.
 * unbind reverses this, setting both fields to null after the base unbind.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseActivity$$ViewBinder;
import com.milavan.wireless.uikit.view.component.TitleBarView;

public class AboutActivity$$ViewBinder<T extends AboutActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.about_activity_titleBarView, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.about_activity_titleBarView, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.about_page_version, "field 'mVersionTextView'");
    target.mVersionTextView = finder.castView(view, R.id.about_page_version, "field 'mVersionTextView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTitleBarView = null;
    target.mVersionTextView = null;
  }
}
