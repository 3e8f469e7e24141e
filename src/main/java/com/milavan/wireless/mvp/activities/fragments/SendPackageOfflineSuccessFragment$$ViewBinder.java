/*
 * Binds each view field of SendPackageOfflineSuccessFragment from the view hierarchy in source,
 * after the base binder has bound the fields it owns. Each lookup goes through findRequiredView,
 * with the field description used for its error message, and then castView to the field's declared
 * type. unbind releases the same six fields by setting them to null after the base unbind has run.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;
import com.pnf.dex2jar0;

public class SendPackageOfflineSuccessFragment$$ViewBinder<T extends SendPackageOfflineSuccessFragment>
  extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T fragment, Object source) {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    super.bind(finder, fragment, source);
    // ButterKnife's required lookup throws an exception naming this field if the id is absent from
    // the inflated layout, so a layout missing any of these ids fails here at bind time rather
    // than later on a null view.
    fragment.mStationNameVG = ((ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.station_name_vg, "field 'mStationNameVG'"), R.id.station_name_vg, "field 'mStationNameVG'"));
    fragment.mStationName = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.sender_package_offline_success_station_name, "field 'mStationName'"), R.id.sender_package_offline_success_station_name, "field 'mStationName'"));
    fragment.mStationAddress = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.sender_package_offline_success_station_address, "field 'mStationAddress'"), R.id.sender_package_offline_success_station_address, "field 'mStationAddress'"));
    fragment.mStationPhone = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.sender_package_offline_success_station_phone, "field 'mStationPhone'"), R.id.sender_package_offline_success_station_phone, "field 'mStationPhone'"));
    fragment.mStationOpenTime = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.sender_package_offline_success_station_open_time, "field 'mStationOpenTime'"), R.id.sender_package_offline_success_station_open_time, "field 'mStationOpenTime'"));
    fragment.requestPickButton = ((Button) finder.castView((View) finder.findRequiredView(source, R.id.request_button2, "field 'requestPickButton'"), R.id.request_button2, "field 'requestPickButton'"));
  }

  @Override
  public void unbind(T fragment) {
    super.unbind(fragment);
    // Clearing these references lets the destroyed view hierarchy be garbage collected while the
    // fragment instance itself stays alive.
    fragment.mStationNameVG = null;
    fragment.mStationName = null;
    fragment.mStationAddress = null;
    fragment.mStationPhone = null;
    fragment.mStationOpenTime = null;
    fragment.requestPickButton = null;
  }
}
