/*
 * Calls the view's setLocation for each Location event and does not pass the Location on; setView
 * must run before the first event.
 */
package com.milavan.wireless.mvp.presenter;

import android.location.Location;

import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IMapViewView;

public class MapViewPresenter extends BasePresenter {

    private IMapViewView mView;

    public void setView(IMapViewView view) {
        mView = view;
    }

    public void onEvent(Location location) {
        mView.setLocation();
    }
}
