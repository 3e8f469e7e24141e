/*
 * Binds the nine view fields of the station queue row holder to views in an inflated row, and
 * clears them again. bind looks up each view by its resource id in the source through the
 * ButterKnife Finder and casts it to the field's declared type. unbind sets the same fields back
 * to null. The holder's constructor reaches bind through ButterKnife.bind, so the ids here must
 * match the holder's @Bind annotations and must exist in the row layout.
 */
package com.milavan.wireless.custom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.pnf.dex2jar0;

public class LinedUpTakeNumberStationListAdapter$ItemHolder$$ViewBinder<T extends com.milavan.wireless.custom.adapter.LinedUpTakeNumberStationListAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up with findRequiredView, which fails with an error carrying the quoted
   * field description when the id is not in the source view. castView then checks the found view
   * against the field type. A layout missing any of these ids therefore breaks row creation rather
   * than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    target.updown = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.linedup_take_number_my_bags_updown, "field 'updown'"), R.id.linedup_take_number_my_bags_updown, "field 'updown'");
    target.listview = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.linedup_take_number_my_bags_list, "field 'listview'"), R.id.linedup_take_number_my_bags_list, "field 'listview'");
    target.stationName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.linedup_take_number_station_name_text_view, "field 'stationName'"), R.id.linedup_take_number_station_name_text_view, "field 'stationName'");
    target.stationAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.linedup_take_number_station_addr_text_view, "field 'stationAddress'"), R.id.linedup_take_number_station_addr_text_view, "field 'stationAddress'");
    target.stationMobile = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.linedup_take_number_station_mobile_text_view, "field 'stationMobile'"), R.id.linedup_take_number_station_mobile_text_view, "field 'stationMobile'");
    target.stationTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.linedup_take_number_station_time_text_view, "field 'stationTime'"), R.id.linedup_take_number_station_time_text_view, "field 'stationTime'");
    target.currentLinedUpNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.current_linedup_number_text_view, "field 'currentLinedUpNumber'"), R.id.current_linedup_number_text_view, "field 'currentLinedUpNumber'");
    target.myBagsLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.linedup_take_number_my_bags_relativelayout, "field 'myBagsLayout'"), R.id.linedup_take_number_my_bags_relativelayout, "field 'myBagsLayout'");
    target.stationLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linedup_take_number_station_info, "field 'stationLayout'"), R.id.linedup_take_number_station_info, "field 'stationLayout'");
  }

  /**
   * Releases the holder's references to its views by nulling every field that bind sets. After
   * this call the holder must be bound again before its fields are read.
   */
  @Override public void unbind(T target) {
    target.updown = null;
    target.listview = null;
    target.stationName = null;
    target.stationAddress = null;
    target.stationMobile = null;
    target.stationTime = null;
    target.currentLinedUpNumber = null;
    target.myBagsLayout = null;
    target.stationLayout = null;
  }
}
