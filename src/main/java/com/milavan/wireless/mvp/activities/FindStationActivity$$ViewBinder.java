/*
 * Connects FindStationActivity's view fields to the views of its inflated layout, and clears them
 * again. bind lets the BaseActivity binder fill the inherited fields first. It then looks up each
 * of the twelve ids with findRequiredView and casts the result to the field's type. A missing or
 * wrongly typed view therefore fails with that field's name in the message. unbind runs the parent
 * unbind and then nulls the same twelve fields.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.CityPicker;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.mvp.activities.base.BaseActivity$$ViewBinder;
import com.milavan.wireless.uikit.view.TListView;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.pnf.dex2jar0;

public class FindStationActivity$$ViewBinder<T extends FindStationActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    dex2jar0.mark(dex2jar0.check() ? 1 : 0);
    // The parent binder runs first, so fields declared in BaseActivity are set before this
    // subclass's own fields.
    super.bind(finder, target, source);
    View view;
    // Each lookup pairs findRequiredView with castView on the same id. The quoted field name is
    // only used in the error raised when the id is absent or the view has the wrong type.
    view = (View) finder.findRequiredView(source, R.id.listView_find_station_result, "field 'listView'");
    target.listView = (TListView) finder.castView(view, R.id.listView_find_station_result, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.find_station_activity_titleBarView, "field 'mTitleBarView'");
    target.mTitleBarView = (TitleBarView) finder.castView(view, R.id.find_station_activity_titleBarView, "field 'mTitleBarView'");
    view = (View) finder.findRequiredView(source, R.id.find_station_empty, "field 'listEmptyView'");
    target.listEmptyView = (EmptyResultView) finder.castView(view, R.id.find_station_empty, "field 'listEmptyView'");
    view = (View) finder.findRequiredView(source, R.id.find_station_city_picker, "field 'cityPicker'");
    target.cityPicker = (CityPicker) finder.castView(view, R.id.find_station_city_picker, "field 'cityPicker'");
    view = (View) finder.findRequiredView(source, R.id.s_province, "field 'provinceSel'");
    target.provinceSel = (TextView) finder.castView(view, R.id.s_province, "field 'provinceSel'");
    view = (View) finder.findRequiredView(source, R.id.s_city, "field 'citySel'");
    target.citySel = (TextView) finder.castView(view, R.id.s_city, "field 'citySel'");
    view = (View) finder.findRequiredView(source, R.id.s_district, "field 'districtSel'");
    target.districtSel = (TextView) finder.castView(view, R.id.s_district, "field 'districtSel'");
    view = (View) finder.findRequiredView(source, R.id.find_station_loading_mask, "field 'mLoadingMask'");
    // The loading mask, result container and not-open view are declared as plain View, so they are
    // assigned without a cast step.
    target.mLoadingMask = view;
    view = (View) finder.findRequiredView(source, R.id.find_station_result_container, "field 'mResultContainer'");
    target.mResultContainer = view;
    view = (View) finder.findRequiredView(source, R.id.find_station_location_service_not_open, "field 'mNotOpenLocationView'");
    target.mNotOpenLocationView = view;
    view = (View) finder.findRequiredView(source, R.id.find_station_open_location_button, "field 'mOpenLocationButton'");
    target.mOpenLocationButton = (Button) finder.castView(view, R.id.find_station_open_location_button, "field 'mOpenLocationButton'");
    view = (View) finder.findRequiredView(source, R.id.find_station_search_edit, "field 'searchEdit'");
    target.searchEdit = (EditText) finder.castView(view, R.id.find_station_search_edit, "field 'searchEdit'");
  }

  @Override public void unbind(T target) {
    // The fields are nulled after the parent unbind, so the activity no longer holds the old
    // layout's views. Any code that reads these fields afterwards sees null.
    super.unbind(target);
    target.listView = null;
    target.mTitleBarView = null;
    target.listEmptyView = null;
    target.cityPicker = null;
    target.provinceSel = null;
    target.citySel = null;
    target.districtSel = null;
    target.mLoadingMask = null;
    target.mResultContainer = null;
    target.mNotOpenLocationView = null;
    target.mOpenLocationButton = null;
    target.searchEdit = null;
  }
}
