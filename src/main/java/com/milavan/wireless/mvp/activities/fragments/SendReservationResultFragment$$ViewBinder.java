/*
 * Binds the result fragment's title bar, mCpPromiseTV text view and check-record button after the
 * base binder's fields, and nulls all three on unbind so no views outlive the fragment's view.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;

public class SendReservationResultFragment$$ViewBinder<T extends SendReservationResultFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView raises an error naming the field when the id is absent, and castView checks
    // the found view against the field's type before it is assigned.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.cp_promise_tv, "field 'mCpPromiseTV'");
    target.mCpPromiseTV = finder.castView(view, R.id.cp_promise_tv, "field 'mCpPromiseTV'");
    view = finder.findRequiredView(source, R.id.check_send_record_btn, "field 'mCheckSendRecordBtn'");
    target.mCheckSendRecordBtn = finder.castView(view, R.id.check_send_record_btn, "field 'mCheckSendRecordBtn'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTitleBar = null;
    target.mCpPromiseTV = null;
    target.mCheckSendRecordBtn = null;
  }
}
