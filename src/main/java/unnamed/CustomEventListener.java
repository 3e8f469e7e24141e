package unnamed;

import com.milavan.wireless.acds.buniness.api.impl.PackageCenterApi;
import com.milavan.wireless.eventbus.event.ACDSPackageUpdateEvent;

/**
 * Once ACDS has its initial data, the package list queries again, as after a sync update.
 */
public class CustomEventListener implements com.taobao.acds.broadcast.CustomEventListener {
    private final PackageCenterApi api;

    public CustomEventListener(PackageCenterApi api) {
        this.api = api;
    }

    @Override
    public void callback(int eventType) {
        if (eventType == EVENT_TYPE_INIT_DATA_DONE && api.mEventBus != null) {
            api.mEventBus.post(new ACDSPackageUpdateEvent());
        }
    }
}
