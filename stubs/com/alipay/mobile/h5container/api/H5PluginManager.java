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

    /**
     * Hands a page's call, by action name with JSON parameters, to the registered plug-ins that
     * asked for that action, until one handles it; false when none did.
     */
    public boolean dispatch(final String action, final com.alibaba.fastjson.JSONObject param, H5BridgeContext context) {
        H5Event event = new H5Event() {
            @Override
            public String getAction() {
                return action;
            }

            @Override
            public com.alibaba.fastjson.JSONObject getParam() {
                return param == null ? new com.alibaba.fastjson.JSONObject() : param;
            }
        };
        for (H5SimplePlugin plugin : plugins) {
            H5EventFilter filter = new H5EventFilter();
            plugin.onPrepare(filter);
            if (filter.hasAction(action) && plugin.handleEvent(event, context)) {
                return true;
            }
        }
        return false;
    }
}
