package unnamed;

import com.milavan.wireless.mtop.response.data.PackageMapModeInfo;

/**
 * What the logistic map page shows for a package's map query: the map mode, no data, or no network.
 */
public interface LogisticMapView {

    void updateNetworkError();

    void updateNullData();

    void update(PackageMapModeInfo data);
}
