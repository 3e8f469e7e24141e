/*
 * Fetches map data for unsigned packages and hands it to the view passed to the constructor.
 * getPackages only starts the request; the result arrives through onEvent. A null or failed event
 * calls updateError, and a successful one passes event.data to update.
 */
package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.eventbus.event.QueryUnsignedPackageMapInfoEvent;
import com.milavan.wireless.mvp.model.IQueryUnsignedPackageMapInfoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryUnsignedPackageMapInfoAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IPackagesMapView;

public class PackagesMapPresenter extends BasePresenter {

    IQueryUnsignedPackageMapInfoAPI mQueryUnsignedPackageMapInfoAPI;
    private IPackagesMapView mView;

    public PackagesMapPresenter(IPackagesMapView mView) {
        this.mView = mView;
        this.mQueryUnsignedPackageMapInfoAPI = QueryUnsignedPackageMapInfoAPI.getInstance();
    }

    public void getPackages() {
        mQueryUnsignedPackageMapInfoAPI.getPackageMapInfo();
    }

    public void onEvent(QueryUnsignedPackageMapInfoEvent event) {
        // The null check runs first, so a null event ends in updateError instead of throwing.
        if (null != event && event.isSuccess()) {
            mView.update(event.data);
        } else {
            mView.updateError();
        }
    }
}
