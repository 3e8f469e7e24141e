package unnamed;

import com.milavan.wireless.acds.buniness.api.impl.PackageCenterApi;
import com.milavan.wireless.eventbus.event.ACDSPackageUpdateEvent;
import com.taobao.acds.broadcast.DataUpdateListener;
import com.taobao.acds.broadcast.UpdateInfoDO;

/**
 * Sync listener of the "guoguo"/"package" data: each update tells the package list, through the
 * api's event bus, to query again.
 */
public class PackageSyncEventListener implements DataUpdateListener {
    private final PackageCenterApi api;

    public PackageSyncEventListener(PackageCenterApi api) {
        this.api = api;
    }

    @Override
    public void callback(String result, UpdateInfoDO data) {
        if (api.mEventBus != null) {
            api.mEventBus.post(new ACDSPackageUpdateEvent());
        }
    }
}
