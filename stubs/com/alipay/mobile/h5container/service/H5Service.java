/* Stand-in for the mini-app kernel (a host program): its web container service: the plug-ins the app registers. */
package com.alipay.mobile.h5container.service;

import com.alipay.mobile.h5container.api.H5PluginManager;

public class H5Service {

    private final H5PluginManager pluginManager = new H5PluginManager();

    public H5PluginManager getPluginManager() {
        return pluginManager;
    }
}
