/*
 * Asks the singleton QueryPackageMapInfoAPI for a package's map information by mail number, and
 * later passes either the data or an error to the view when the result event arrives.
 */
package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.eventbus.event.QueryPackageMapInfoEvent;
import com.milavan.wireless.mvp.model.IQueryPackageMapInfoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryPackageMapInfoAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ILogisticMapView;

public class LogisticMapPresenter extends BasePresenter {

    IQueryPackageMapInfoAPI mQueryPackageMapInfoAPI;

    private ILogisticMapView mView;

    public LogisticMapPresenter(ILogisticMapView mView) {
        this.mQueryPackageMapInfoAPI = QueryPackageMapInfoAPI.getInstance();
        this.mView = mView;
    }

    public void getPackages(String mailNo) {
        mQueryPackageMapInfoAPI.getPackageMapInfo(mailNo);
    }

    public void onEvent(QueryPackageMapInfoEvent event) {
        // A null event and a failed event both lead to updateError, so each event that arrives
        // ends in exactly one view call.
        if (event != null && event.isSuccess()) {
            mView.update(event.data);
        } else {
            mView.updateError();
        }
    }
}
