/*
 * Binds and releases the six view fields of LinedUpTakeNumberFragment. bind first lets the base
 * binder fill the parent class's views, then looks up each required view in source by its resource
 * id and casts it into the matching target field. unbind calls the base unbind and then sets the
 * same six fields to null, so the fragment keeps no reference to a discarded view tree.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;
import com.pnf.dex2jar0;

public class LinedUpTakeNumberFragment$$ViewBinder<T extends LinedUpTakeNumberFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    super.bind(finder, target, source);

    View view;
    // If the id is missing from the layout, findRequiredView raises an error naming the quoted
    // field.
    view = finder.findRequiredView(source, R.id.linedup_take_number_empty, "field 'listEmptyView'");
    target.listEmptyView = finder.castView(view, R.id.linedup_take_number_empty, "field 'listEmptyView'");
    view = finder.findRequiredView(source, R.id.listView_station_linedup, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView_station_linedup, "field 'listView'");
    view = finder.findRequiredView(source, R.id.linedup_take_number_activity_titleBarView, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.linedup_take_number_activity_titleBarView, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.btn_scan_linedup, "field 'mScanLinedup'");
    target.mScanLinedup = finder.castView(view, R.id.btn_scan_linedup, "field 'mScanLinedup'");
    view = finder.findRequiredView(source, R.id.lined_titlebar_set, "field 'mTitleSetButton'");
    target.mTitleSetButton = finder.castView(view, R.id.lined_titlebar_set, "field 'mTitleSetButton'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // After this, reading any of these six fields gives null until bind runs again.
    target.listEmptyView = null;
    target.listView = null;
    target.mTitleBarView = null;
    target.mScanLinedup = null;
    target.mTitleSetButton = null;
    target.mPtrFrameLayout = null;
  }
}
