package unnamed;

import com.milavan.wireless.acds.buniness.api.impl.PackageCenterApi;
import com.milavan.wireless.eventbus.event.acds.ACDSQueryPackageEvent;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessLogisticTimeExpressCountResponse;

import java.util.List;

/**
 * Runs on the main thread: hands the queried package list to the event bus. A null list (the
 * query failed) reaches the listeners as an event without packages.
 */
public class PackagesPostTask implements Runnable {
    private final PackageCenterApi api;
    private final List<MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo> list;

    public PackagesPostTask(PackageCenterApi api, List<MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo> list) {
        this.api = api;
        this.list = list;
    }

    @Override
    public void run() {
        ACDSQueryPackageEvent event = new ACDSQueryPackageEvent();
        event.mcPackages = list;
        if (api.mEventBus != null) {
            api.mEventBus.post(event);
        }
    }
}
