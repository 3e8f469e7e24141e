package com.milavan.wireless.im.module.monitor;

import java.util.Map;

/**
 * A switch module made on first use by create() and handed every call, as StatisticsModuleCreator
 * does for statistics.
 */
public abstract class SwitchModuleCreator implements ISwitchModule {

    private ISwitchModule module;

    protected abstract ISwitchModule create();

    private synchronized ISwitchModule module() {
        if (module == null) {
            module = create();
        }
        return module;
    }

    @Override
    public boolean initialize(Map<String, Object> map) {
        return module().initialize(map);
    }

    @Override
    public synchronized void recycle() {
        if (module != null) {
            module.recycle();
            module = null;
        }
    }

    @Override
    public boolean isMessageReadShow(boolean defaultValue) {
        return module().isMessageReadShow(defaultValue);
    }

    @Override
    public boolean isRedPacketFeatureShow(boolean defaultValue) {
        return module().isRedPacketFeatureShow(defaultValue);
    }
}
