/*
 * Wires the view fields of SendPackageSelectStationFragment to its inflated layout. bind first
 * lets the base binder fill the inherited fields. It then looks up each view by resource id in the
 * source and stores it on the target. unbind runs the base unbind and then sets every field bound
 * here back to null, so both methods must list the same fields.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;
import com.pnf.dex2jar0;

/**
 * The type bound T lets one binder serve the fragment or any subclass of it, while the superclass
 * binder handles the fields declared in BaseFragment.
 */
public class SendPackageSelectStationFragment$$ViewBinder<T extends SendPackageSelectStationFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Inherited fields are bound before the ones declared here, the same order unbind uses
        // when it clears them.
        super.bind(finder, target, source);
        // findRequiredView throws an exception naming field 'rootView' when the id is absent from
        // the layout. castView throws the same way when the found view is not a RelativeLayout.
        // Either way, a layout mismatch shows up at bind time instead of as a later null.
        target.rootView = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.send_service_select_station_root_view, "field 'rootView'"), R.id.send_service_select_station_root_view, "field 'rootView'");
        target.mNextStepButton = (Button)finder.castView((View)finder.findRequiredView(source, R.id.sender_service_select_station_next_step, "field 'mNextStepButton'"), R.id.sender_service_select_station_next_step, "field 'mNextStepButton'");
        // Fields typed as plain View need no castView step, because findRequiredView already
        // returns a View.
        target.mEmptyResultView = (View)finder.findRequiredView(source, R.id.send_nearby_stations_empty, "field 'mEmptyResultView'");
        target.mEmptyIcon = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.empty_icon_package, "field 'mEmptyIcon'"), R.id.empty_icon_package, "field 'mEmptyIcon'");
        target.mEmptyText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.empty_text_package, "field 'mEmptyText'"), R.id.empty_text_package, "field 'mEmptyText'");
        target.mPanelManualStations = (View)finder.findRequiredView(source, R.id.panelStationFromManual, "field 'mPanelManualStations'");
        target.mPanelManualStationItem = (View)finder.findRequiredView(source, R.id.stationitem_from_manual, "field 'mPanelManualStationItem'");
        target.mPanelHistoryStations = (View)finder.findRequiredView(source, R.id.panelStationHistory, "field 'mPanelHistoryStations'");
        target.mPanelHistoryStationItem = (View)finder.findRequiredView(source, R.id.stationitem_from_history, "field 'mPanelHistoryStationItem'");
        target.mPanelNearStations = (View)finder.findRequiredView(source, R.id.panelStationRecommend, "field 'mPanelNearStations'");
        target.mPanelNearStationItemOne = (View)finder.findRequiredView(source, R.id.stationitem_from_nearbyone, "field 'mPanelNearStationItemOne'");
        target.mPanelNearStationItemTwo = (View)finder.findRequiredView(source, R.id.stationitem_from_nearbytwo, "field 'mPanelNearStationItemTwo'");
        target.mPanelNearStationItemThree = (View)finder.findRequiredView(source, R.id.stationitem_from_nearbythree, "field 'mPanelNearStationItemThree'");
        target.mSearchButton = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.select_station_search_button, "field 'mSearchButton'"), R.id.select_station_search_button, "field 'mSearchButton'");
        target.mNearbyStationsContainer = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.sender_service_nearby_stations, "field 'mNearbyStationsContainer'"), R.id.sender_service_nearby_stations, "field 'mNearbyStationsContainer'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Clearing each field drops the fragment's references to views of a layout that is no
        // longer in use; every field added to bind needs a matching null assignment here.
        target.rootView = null;
        target.mNextStepButton = null;
        target.mEmptyResultView = null;
        target.mEmptyIcon = null;
        target.mEmptyText = null;
        target.mPanelManualStations = null;
        target.mPanelManualStationItem = null;
        target.mPanelHistoryStations = null;
        target.mPanelHistoryStationItem = null;
        target.mPanelNearStations = null;
        target.mPanelNearStationItemOne = null;
        target.mPanelNearStationItemTwo = null;
        target.mPanelNearStationItemThree = null;
        target.mSearchButton = null;
        target.mNearbyStationsContainer = null;
    }
}
