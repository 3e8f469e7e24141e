package com.milavan.wireless.mvp.view;

import com.milavan.wireless.mtop.business.response.data.PackageMapInfo;

/**
 * What LogisticMapPresenter shows on the package map screen: the map info, or that it failed.
 */
public interface ILogisticMapView {

    void update(PackageMapInfo packageMapInfo);

    void updateError();
}
