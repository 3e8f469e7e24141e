/*
 * Binds the sendable-items fragment's views and one string resource after the base fragment's
 * bindings, and clears the view references again on unbind. Each view is looked up by resource id
 * in the source. The list and empty view are then checked against their field types before being
 * assigned.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;

public class MySendableItemsFragment$$ViewBinder<T extends MySendableItemsFragment> extends BaseFragment$$ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The base binder runs first so the inherited fields are filled before this subclass's own
        // fields.
        super.bind(finder, target, source);
        View stationView;
        View reservationView;
        View view;
        // findRequiredView throws when the id is absent from the inflated layout, and the quoted
        // field description goes into that error message.
        stationView = (View) finder.findRequiredView(source, R.id.my_sendable_button_sendby_station, "field 'mStationBtn'");
        target.mStationBtn = stationView;
        reservationView = (View) finder.findRequiredView(source, R.id.my_sendable_button_sendby_order, "field 'mReservationBtn'");
        target.mReservationBtn = reservationView;
        view = (View) finder.findRequiredView(source, R.id.my_sendable_item_listView, "field 'mProudctList'");
        // castView checks that the found view really is a ListView and reports the field name on a
        // mismatch.
        target.mProudctList = (ListView) finder.castView(view, R.id.my_sendable_item_listView, "field 'mProudctList'");
        view = (View) finder.findRequiredView(source, R.id.empty_result_view, "field 'mEmptyView'");
        target.mEmptyView = (EmptyResultView) finder.castView(view, R.id.empty_result_view, "field 'mEmptyView'");
        // The string is read from the context's resources rather than a view, so unbind leaves it
        // in place.
        target.NETWORK_ERROR = finder.getContext(source).getResources().getString(R.string.network_error);
    }

    /**
     * Only view references are nulled, so the fragment keeps no views after its view hierarchy is
     * torn down.
     */
    public void unbind(T target) {
        super.unbind(target);
        target.mStationBtn = null;
        target.mReservationBtn = null;
        target.mProudctList = null;
        target.mEmptyView = null;
    }
}
