/*
 * Connects StationFavActivity's title bar, list, pull-to-refresh frame, empty view and loading
 * mask to their views by id for ButterKnife. The view is cast to the field's type where needed.
 * bind fails, naming the field, when a required view is missing. unbind clears all five fields
 * after the base class has released its own.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.mvp.activities.base.BaseActivity$$ViewBinder;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;

public class StationFavActivity$$ViewBinder<T extends StationFavActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so BaseActivity's own fields are bound before these five.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.station_fav_activity_titleBarView, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.station_fav_activity_titleBarView, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.listView_station_fav, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView_station_fav, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.station_fav_ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.station_fav_ptr_frame, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.station_fav_empty, "field 'listEmptyView'");
    target.listEmptyView = finder.castView(view, R.id.station_fav_empty, "field 'listEmptyView'");
    view = finder.findRequiredView(source, R.id.station_fav_loading_mask, "field 'mLoadingMask'");
    // The loading-mask field is a plain View, so no cast is needed.
    target.mLoadingMask = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling every field drops the activity's references to the view tree once it is unbound.
    target.mTitleBarView = null;
    target.mListView = null;
    target.mPtrFrame = null;
    target.listEmptyView = null;
    target.mLoadingMask = null;
  }
}
