/*
 * Customizes the H5 container by always showing the right-side close button; every other hook
 * returns null.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.mini.provider;

import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.provider.H5InsideCustomProvider;

public class CNH5InsideCustomProviderImpl implements H5InsideCustomProvider {

    @Override
    public boolean shouldShowRightCloseButtonView(H5Page h5Page) {
        // Returns true for every page, including a null one.
        return true;
    }

    @Override
    public String customH5ActivityName() {
        // The null returns in this and the following hooks supply no custom activity, config, app
        // id match or loading view.
        return null;
    }

    @Override
    public String getCustomConfig(String option) {
        return null;
    }

    @Override
    public String matchAppIdCustom(String appId) {
        return null;
    }

    @Override
    public String customH5TransActivityName() {
        return null;
    }

    @Override
    public String customLoadingViewClassName() {
        return null;
    }
}
