/*
 * Binds and releases this fragment's scroll view for ButterKnife. It builds on the base fragment
 * binder. bind looks up the required view by id and casts it into the field, and unbind clears it
 * after the base bindings are released.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;

public class PersonalCenterFragment$$ViewBinder<T extends PersonalCenterFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.scroll_zoom_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_zoom_view, "field 'scrollView'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.scrollView = null;
  }
}
