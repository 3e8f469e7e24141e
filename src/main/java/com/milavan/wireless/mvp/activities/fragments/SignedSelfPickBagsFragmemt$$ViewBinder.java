/*
 * Binds the fragment's empty-state view, list and pull-to-refresh layout from a view hierarchy
 * onto its fields after the parent binder handles inherited fields, and clears them again on
 * unbind.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;

public class SignedSelfPickBagsFragmemt$$ViewBinder<T extends com.milavan.wireless.mvp.activities.fragments.SignedSelfPickBagsFragmemt> extends com.milavan.wireless.mvp.activities.base.BaseStickyFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    // findRequiredView fails with the quoted field name if the id is absent from the layout, and
    // castView converts the view to the field's declared type.
    target.listEmptyView = finder.castView((View) finder.findRequiredView(source, R.id.self_pick_bags_empty, "field 'listEmptyView'"), R.id.self_pick_bags_empty, "field 'listEmptyView'");
    target.listView = finder.castView((View) finder.findRequiredView(source, R.id.listView_signed_selfpickbags, "field 'listView'"), R.id.listView_signed_selfpickbags, "field 'listView'");
    target.mPtrFrameLayout = finder.castView((View) finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'"), R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields lets the destroyed view hierarchy be released.
    target.listEmptyView = null;
    target.listView = null;
    target.mPtrFrameLayout = null;
  }
}
