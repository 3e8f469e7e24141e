package com.milavan.wireless.mvp.view;

import com.milavan.wireless.mtop.business.response.data.UnsignedPackageMapInfo;
import java.util.ArrayList;

/**
 * What the presenter shows on the PackagesMap screen.
 */
public interface IPackagesMapView {

    void update(ArrayList<UnsignedPackageMapInfo> infos);

    void updateError();
}
