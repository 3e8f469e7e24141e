/*
 * Wires two views of NewHomepageFragment after the base binder has run. bind looks up each
 * required view by id in source and casts it into the fragment's field. unbind clears those fields
 * after the base unbind, so the fragment holds no views once its layout is gone.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;

public class NewHomepageFragment$$ViewBinder<T extends NewHomepageFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.store_house_ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.store_house_ptr_frame, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.package_assistant_lv, "field 'mPackageAssistantLV'");
    target.mPackageAssistantLV = finder.castView(view, R.id.package_assistant_lv, "field 'mPackageAssistantLV'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mPtrFrame = null;
    target.mPackageAssistantLV = null;
  }
}
