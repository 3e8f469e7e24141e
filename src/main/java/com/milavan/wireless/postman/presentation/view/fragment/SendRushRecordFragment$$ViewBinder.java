/*
 * Connects the fragment's three view fields to views found by id in the inflated layout, after the
 * base binder has done its own binding. It also attaches the long-click listener to the record
 * list, and unbind clears the fields again. Each lookup is a required one, so a missing id fails
 * during bind instead of leaving a null field.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;
import com.pnf.dex2jar0;

public class SendRushRecordFragment$$ViewBinder<T extends SendRushRecordFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    super.bind(finder, target, source);
    target.mEmptyResultV = finder.castView((View) finder.findRequiredView(source, R.id.empty_result_view, "field 'mEmptyResultV'"), R.id.empty_result_view, "field 'mEmptyResultV'");
    View view;
    // The list view is held in a local so that the same instance is both stored in the field and
    // given the long-click listener.
    view = (View) finder.findRequiredView(source, R.id.reservation_record_lv, "field 'mReservationRecordLV' and method 'onItemLongClick'");
    target.mReservationRecordLV = finder.castView(view, R.id.reservation_record_lv, "field 'mReservationRecordLV'");
    ((AdapterView<?>) view).setOnItemLongClickListener(new SendRushRecordFragment$$ViewBinder$1(this, target));
    target.mPtrFrameLayout = finder.castView((View) finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'"), R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mEmptyResultV = null;
    target.mReservationRecordLV = null;
    target.mPtrFrameLayout = null;
  }
}
