/*
 * Connects MapViewFragment's @Bind fields to views in the inflated layout after the base binder
 * has handled its own fields, and clears them again on unbind. findRequiredView looks each view up
 * by id and fails with the quoted field description if it is absent. castView converts it to the
 * field's declared type. The onDestroyView null check on mapView depends on unbind resetting these
 * references.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;

public class MapViewFragment$$ViewBinder<T extends com.milavan.wireless.mvp.activities.fragments.MapViewFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // Fields typed as plain View take the found view directly with no cast.
        view = (View)finder.findRequiredView(source, R.id.station_detail_expandable_layout, "field \'expandableLayout\'");
        target.expandableLayout = view;
        view = (View)finder.findRequiredView(source, R.id.map_view, "field \'mapView\'");
        target.mapView = (MapView)
                finder.castView(view, R.id.map_view, "field \'mapView\'");
        view = (View)finder.findRequiredView(source, R.id.map_view_open_close, "field \'btMapOpenClose\'");
        target.btMapOpenClose = (Button)
                finder.castView(view, R.id.map_view_open_close, "field \'btMapOpenClose\'");
        view = (View)finder.findRequiredView(source, R.id.map_view_station_name_overlay, "field \'stationNameOverlayView\'");
        target.stationNameOverlayView = view;
        view = (View)finder.findRequiredView(source, R.id.map_view_station_name, "field \'stationNameTextView\'");
        target.stationNameTextView = (TextView)
                finder.castView(view, R.id.map_view_station_name, "field \'stationNameTextView\'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Every reference set in bind is reset here, so after unbind the fragment no longer holds
        // views from the old layout.
        target.expandableLayout = null;
        target.mapView = null;
        target.btMapOpenClose = null;
        target.stationNameOverlayView = null;
        target.stationNameTextView = null;
    }
}
