/*
 * Copies the title bar, the carrier list and the order button from the inflated layout into the
 * fragment's fields after the base binder has run, and clears those same fields on unbind.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;

public class SendReservationCPFragment$$ViewBinder<T extends SendReservationCPFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is absent, naming the quoted field in the message, so the
    // layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.cp_select_lv, "field 'mCPSelectLV'");
    target.mCPSelectLV = finder.castView(view, R.id.cp_select_lv, "field 'mCPSelectLV'");
    view = finder.findRequiredView(source, R.id.place_order_btn, "field 'mPlaceOrderBtn'");
    target.mPlaceOrderBtn = finder.castView(view, R.id.place_order_btn, "field 'mPlaceOrderBtn'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTitleBar = null;
    target.mCPSelectLV = null;
    target.mPlaceOrderBtn = null;
  }
}
