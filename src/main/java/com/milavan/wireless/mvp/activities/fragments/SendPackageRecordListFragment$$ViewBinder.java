/*
 * Binds the record list fragment's three view fields to views found by id in the given source,
 * after the base binder has bound its own fields, and clears them again on unbind.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;

public class SendPackageRecordListFragment$$ViewBinder<T extends SendPackageRecordListFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // error.
    view = (View) finder.findRequiredView(source, R.id.sendpackage_record_listview, "field 'mSendPackageRecordList'");
    // castView turns the found view into the field's type, here ListView, before it is assigned.
    target.mSendPackageRecordList = (ListView) finder.castView(view, R.id.sendpackage_record_listview, "field 'mSendPackageRecordList'");
    view = (View) finder.findRequiredView(source, R.id.sendpackage_record_empty, "field 'listEmptyView'");
    target.listEmptyView = (EmptyResultView) finder.castView(view, R.id.sendpackage_record_empty, "field 'listEmptyView'");
    view = (View) finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'mPtrBirdFrameLayout'");
    target.mPtrBirdFrameLayout = (PtrBirdFrameLayout) finder.castView(view, R.id.ptr_frame_layout, "field 'mPtrBirdFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Nulling runs after the base unbind, so the fragment keeps no view references once its view
    // is torn down.
    target.mSendPackageRecordList = null;
    target.listEmptyView = null;
    target.mPtrBirdFrameLayout = null;
  }
}
