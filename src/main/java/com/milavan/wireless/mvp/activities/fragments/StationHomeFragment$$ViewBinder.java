/*
 * Fills this fragment's title bar, nearby-station list and pull-to-refresh container fields from
 * the inflated view by resource id, after the base binder has bound its own fields. It then nulls
 * these three fields again on unbind.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;

public class StationHomeFragment$$ViewBinder<T extends StationHomeFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The parent binder runs first so base-class fields are bound before these.
        // findRequiredView fails with the quoted field description if the id is missing from the
        // source view.
        super.bind(finder, target, source);
        target.mTitleBarView = (TitleBarView) finder.castView((View) finder.findRequiredView(source, R.id.station_home_titleBarView, "field 'mTitleBarView'"), R.id.station_home_titleBarView, "field 'mTitleBarView'");
        target.mListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.station_home_nearby_station_list, "field 'mListView'"), R.id.station_home_nearby_station_list, "field 'mListView'");

        target.mPtrFrame = (PtrBirdFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.station_house_ptr_frame, "field 'mPtrFrame'"), R.id.station_house_ptr_frame, "field 'mPtrFrame'");
    }

    @Override
    public void unbind(T target) {
        // Mirrors bind: the parent clears the base fields, then these three are nulled so the
        // fragment keeps no reference to views of a destroyed layout.
        super.unbind(target);
        target.mTitleBarView = null;
        target.mListView = null;
        target.mPtrFrame=null;

    }
}
