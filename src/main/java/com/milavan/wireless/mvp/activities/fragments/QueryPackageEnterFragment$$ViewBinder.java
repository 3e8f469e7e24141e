/*
 * Binds the fragment's view fields to views found by resource id, and clears them again. bind runs
 * the parent binder first. It then looks up each required view in source and stores it on the
 * target, casting it where the field type is narrower than View. unbind calls the parent and sets
 * every field back to null. The fields set here must match the fields annotated on the fragment.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;

public class QueryPackageEnterFragment$$ViewBinder<T extends QueryPackageEnterFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    // A required lookup fails at bind time if the layout has no view with this id, so renaming an
    // id in the layout breaks binding here rather than later.
    target.etMailNoInput = finder.castView((View) finder.findRequiredView(source, R.id.popup_search_edit, "field 'etMailNoInput'"), R.id.popup_search_edit, "field 'etMailNoInput'");
    target.scanBtn = (View) finder.findRequiredView(source, R.id.popup_cancel_btn, "field 'scanBtn'");
    target.mTitleBarView = finder.castView((View) finder.findRequiredView(source, R.id.query_package_titleBarView, "field 'mTitleBarView'"), R.id.query_package_titleBarView, "field 'mTitleBarView'");
    target.btConfirmQuery = finder.castView((View) finder.findRequiredView(source, R.id.popup_query_btn, "field 'btConfirmQuery'"), R.id.popup_query_btn, "field 'btConfirmQuery'");
    target.mBindMobileLayout = (View) finder.findRequiredView(source, R.id.query_package_bind_mobile_layout, "field 'mBindMobileLayout'");
    target.mBindMobileButton = (View) finder.findRequiredView(source, R.id.query_package_bind_mobile_bt, "field 'mBindMobileButton'");
    target.lvRecentQueryListView = finder.castView((View) finder.findRequiredView(source, R.id.popup_query_recent_list, "field 'lvRecentQueryListView'"), R.id.popup_query_recent_list, "field 'lvRecentQueryListView'");
    target.queryPackageTipsView = finder.castView((View) finder.findRequiredView(source, R.id.query_package_tips, "field 'queryPackageTipsView'"), R.id.query_package_tips, "field 'queryPackageTipsView'");
    target.recentHistorytitleLayout = (View) finder.findRequiredView(source, R.id.popup_query_recent_history_text_layout, "field 'recentHistorytitleLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the references to the destroyed view tree; they stay null until the
    // next bind.
    super.unbind(target);
    target.etMailNoInput = null;
    target.scanBtn = null;
    target.mTitleBarView = null;
    target.btConfirmQuery = null;
    target.mBindMobileLayout = null;
    target.mBindMobileButton = null;
    target.lvRecentQueryListView = null;
    target.queryPackageTipsView = null;
    target.recentHistorytitleLayout = null;
  }
}
