// Stand-in for the analytics SDK's plug-in registry (the maker's; no registry serves it): keeps the
// plug-ins the app registers; nothing is sent anywhere.
package com.ut.mini.module.plugin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UTPluginMgr {

    private static final UTPluginMgr INSTANCE = new UTPluginMgr();

    private final List<UTPlugin> plugins = new CopyOnWriteArrayList<UTPlugin>();

    public static UTPluginMgr getInstance() {
        return INSTANCE;
    }

    public void registerPlugin(UTPlugin plugin) {
        if (plugin != null && !plugins.contains(plugin)) {
            plugins.add(plugin);
        }
    }

    public void unregisterPlugin(UTPlugin plugin) {
        plugins.remove(plugin);
    }
}
