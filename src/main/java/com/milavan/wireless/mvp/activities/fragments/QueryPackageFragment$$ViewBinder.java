/*
 * Binds QueryPackageFragment's views from a view hierarchy into its package-private fields and
 * attaches the clear-history click handler. unbind drops those field references again. bind calls
 * the superclass first, so the base fragment's views are bound before these. It then resolves each
 * id with findRequiredView, which fails using the given description when the id is missing.
 * castView is used only where the field type is narrower than View. The fragment reaches this
 * class through ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;
import com.milavan.wireless.uikit.view.component.TitleBarView;

public class QueryPackageFragment$$ViewBinder<T extends QueryPackageFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.popup_search_edit, "field 'etMailNoInput'");
    target.etMailNoInput = (EditText) finder.castView(view, R.id.popup_search_edit, "field 'etMailNoInput'");
    // The popup_cancel_btn id is stored as scanBtn, and because the field is a plain View no cast
    // is needed.
    view = finder.findRequiredView(source, R.id.popup_cancel_btn, "field 'scanBtn'");
    target.scanBtn = view;
    view = finder.findRequiredView(source, R.id.query_package_titleBarView, "field 'mTitleBarView'");
    target.mTitleBarView = (TitleBarView) finder.castView(view, R.id.query_package_titleBarView, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.popup_query_btn, "field 'btConfirmQuery'");
    target.btConfirmQuery = (Button) finder.castView(view, R.id.popup_query_btn, "field 'btConfirmQuery'");
    view = finder.findRequiredView(source, R.id.query_package_bind_mobile_layout, "field 'mBindMobileLayout'");
    target.mBindMobileLayout = view;
    view = finder.findRequiredView(source, R.id.query_package_bind_mobile_bt, "field 'mBindMobileButton'");
    target.mBindMobileButton = view;
    view = finder.findRequiredView(source, R.id.popup_query_recent_list, "field 'lvRecentQueryListView'");
    target.lvRecentQueryListView = (ListView) finder.castView(view, R.id.popup_query_recent_list, "field 'lvRecentQueryListView'");
    view = finder.findRequiredView(source, R.id.query_package_tips, "field 'queryPackageTipsView'");
    target.queryPackageTipsView = (TextView) finder.castView(view, R.id.query_package_tips, "field 'queryPackageTipsView'");
    view = finder.findRequiredView(source, R.id.popup_query_recent_history_text_layout, "field 'recentHistorytitleLayout'");
    target.recentHistorytitleLayout = view;
    // The clear-history button is not kept in any field; only a listener is set on it.
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one is handled,
    // so one burst of taps opens the confirmation dialog once.
    view = finder.findRequiredView(source, R.id.clear_history_button, "method 'onClearHistoryClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClearHistoryClick();
        }
      });
  }

  /**
   * Only the fields are nulled here, and the clear-history listener stays on its view, so the
   * fragment keeps no view references after its view is destroyed.
   */
  @Override public void unbind(T target) {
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
