/*
 * Binds the record fragment's empty-result view, record list and pull-to-refresh layout after the
 * base binder's fields, and nulls all three on unbind so the fragment holds no views once its view
 * is destroyed.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;

public class SendReservationRecordFragment$$ViewBinder<T extends SendReservationRecordFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each lookup fails with an error naming the field if its id is missing from the layout, and
    // castView checks the found view against the field's type.
    view = finder.findRequiredView(source, R.id.empty_result_view, "field 'mEmptyResultV'");
    target.mEmptyResultV = finder.castView(view, R.id.empty_result_view, "field 'mEmptyResultV'");
    view = finder.findRequiredView(source, R.id.reservation_record_lv, "field 'mReservationRecordLV'");
    target.mReservationRecordLV = finder.castView(view, R.id.reservation_record_lv, "field 'mReservationRecordLV'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mEmptyResultV = null;
    target.mReservationRecordLV = null;
    target.mPtrFrameLayout = null;
  }
}
