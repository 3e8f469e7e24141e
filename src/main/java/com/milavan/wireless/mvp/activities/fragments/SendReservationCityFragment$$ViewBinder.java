/*
 * Binds the city fragment's title bar and city list from its view hierarchy after the base binder
 * has bound its own fields, and clears both references on unbind.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;

public class SendReservationCityFragment$$ViewBinder<T extends SendReservationCityFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so a layout
    // missing either view stops binding here.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.cities_lv, "field 'mCitiesLV'");
    target.mCitiesLV = finder.castView(view, R.id.cities_lv, "field 'mCitiesLV'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTitleBar = null;
    target.mCitiesLV = null;
  }
}
