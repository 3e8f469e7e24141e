package com.milavan.minisdk.temp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The mini-app plug-ins the app registers, in the order they are asked to handle a call.
 */
public class MiniPluginRegistry {

    private static final MiniPluginRegistry INSTANCE = new MiniPluginRegistry();

    private final List<Class<? extends MiniPlugin>> pluginClasses = new CopyOnWriteArrayList<>();

    public static MiniPluginRegistry getInstance() {
        return INSTANCE;
    }

    public void register(Class<? extends MiniPlugin> pluginClass) {
        if (pluginClass != null && !pluginClasses.contains(pluginClass)) {
            pluginClasses.add(pluginClass);
        }
    }

    public List<Class<? extends MiniPlugin>> getPluginClasses() {
        return new ArrayList<>(pluginClasses);
    }
}
