/*
 * Copies the title bar and shade views from the inflated layout into the fragment's fields, after
 * the base binder has bound its own fields. unbind nulls both fields again. Each lookup is
 * required, so a layout missing either id fails during binding instead of leaving a null field.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;
import com.pnf.dex2jar0;

public class SelfPickBagsContainerFragmemt$$ViewBinder<T extends SelfPickBagsContainerFragmemt> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    dex2jar0.b(dex2jar0.a()?1:0);
    super.bind(finder, target, source);
    View view;
    view = (View) finder.findRequiredView(source, R.id.self_pick_bags_activity_titleBarView, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.self_pick_bags_activity_titleBarView, "field 'mTitleBarView'");
    view = (View) finder.findRequiredView(source, R.id.show_shade, "field 'mShade'");
    target.mShade = finder.castView(view, R.id.show_shade, "field 'mShade'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.mTitleBarView = null;
    target.mShade = null;
  }
}
