package com.milavan.wireless.mvp.view;

import com.milavan.wireless.mtop.business.response.data.UnsignedPackageMapInfo;

import java.util.ArrayList;

/**
 * What PackagesMapPresenter tells the packages map: the unsigned packages, or that the query
 * failed.
 */
public interface IPackagesMapView {
    void update(ArrayList<UnsignedPackageMapInfo> infos);

    void updateError();
}
