/* Stand-in for the tiny-app canvas's plug-in registry: keeps the image plug-in the app registers. */
package com.alibaba.mobile.tinycanvas.plugin;

public class TinyPluginManager {

    private static final TinyPluginManager INSTANCE = new TinyPluginManager();
    private volatile TinyImagePlugin imagePlugin;

    public static TinyPluginManager getInstance() {
        return INSTANCE;
    }

    public void registerImagePlugin(TinyImagePlugin plugin) {
        this.imagePlugin = plugin;
    }

    public TinyImagePlugin getImagePlugin() {
        return imagePlugin;
    }
}
