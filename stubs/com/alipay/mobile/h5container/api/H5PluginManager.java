/* Stand-in for the mini-app kernel (a host program): the web container's plug-ins, as the app registers them. */
package com.alipay.mobile.h5container.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class H5PluginManager {

    private final List<H5SimplePlugin> plugins = new CopyOnWriteArrayList<>();

    public boolean register(H5SimplePlugin plugin) {
        return plugin != null && !plugins.contains(plugin) && plugins.add(plugin);
    }

    public List<H5SimplePlugin> getPlugins() {
        return plugins;
    }
}
