/* Stand-in for the mPaaS framework's external service: a service the framework makes and tells of its
 * creation, destruction and region changes (no framework runs here, so the app itself does). */
package com.alipay.mobile.framework.service.ext;

import android.os.Bundle;

import com.alipay.mobile.framework.region.RegionChangeParam;

public abstract class ExternalService {

    protected abstract void onCreate(Bundle bundle);

    protected abstract void onDestroy(Bundle bundle);

    public void onRegionChangeEvent(int eventId, RegionChangeParam param) {
    }

    /** Whether the service stays when the region changes. */
    public boolean surviveRegionChange(String fromRegion, String toRegion) {
        return false;
    }
}
