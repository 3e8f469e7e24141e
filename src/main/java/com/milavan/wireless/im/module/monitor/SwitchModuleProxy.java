package com.milavan.wireless.im.module.monitor;

import java.util.Map;

/**
 * The engine's switches until the app sets its own: every switch has its default value.
 */
public class SwitchModuleProxy implements ISwitchModule {
    @Override
    public boolean initialize(Map<String, Object> map) {
        return true;
    }

    @Override
    public void recycle() {
    }

    @Override
    public boolean isMessageReadShow(boolean defaultValue) {
        return defaultValue;
    }

    @Override
    public boolean isRedPacketFeatureShow(boolean defaultValue) {
        return defaultValue;
    }
}
