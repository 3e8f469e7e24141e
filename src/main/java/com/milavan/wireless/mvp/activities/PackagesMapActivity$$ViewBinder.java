package com.milavan.wireless.mvp.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseActivity$$ViewBinder;

/**
 * Binds the package map's back and locate buttons, its filter bar and its empty view, after the
 * superclass bindings.
 */
public class PackagesMapActivity$$ViewBinder<T extends PackagesMapActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.locate, "field 'mLocate'");
    target.mLocate = finder.castView(view, R.id.locate, "field 'mLocate'");
    view = finder.findRequiredView(source, R.id.button_bar, "field 'mButtonBar'");
    target.mButtonBar = finder.castView(view, R.id.button_bar, "field 'mButtonBar'");
    view = finder.findRequiredView(source, R.id.button_green, "field 'mButtonGreen'");
    target.mButtonGreen = finder.castView(view, R.id.button_green, "field 'mButtonGreen'");
    view = finder.findRequiredView(source, R.id.button_blue, "field 'mButtonBlue'");
    target.mButtonBlue = finder.castView(view, R.id.button_blue, "field 'mButtonBlue'");
    view = finder.findRequiredView(source, R.id.button_orange, "field 'mButtonOrange'");
    target.mButtonOrange = finder.castView(view, R.id.button_orange, "field 'mButtonOrange'");
    view = finder.findRequiredView(source, R.id.empty_result_view, "field 'mEmptyResultView'");
    target.mEmptyResultView = finder.castView(view, R.id.empty_result_view, "field 'mEmptyResultView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mBack = null;
    target.mLocate = null;
    target.mButtonBar = null;
    target.mButtonGreen = null;
    target.mButtonBlue = null;
    target.mButtonOrange = null;
    target.mEmptyResultView = null;
  }
}
