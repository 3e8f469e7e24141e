package com.milavan.wireless.im.module.monitor;

import java.util.HashMap;
import java.util.Map;

/**
 * The engine's statistics until the app sets its own: clicks are not recorded.
 */
public class StatisticsModuleProxy implements IStatisticsModule {
    @Override
    public void ctrlClick(String label) {
    }

    @Override
    public void ctrlClick(String label, String value) {
    }

    @Override
    public void ctrlClick(String pageName, String controlName, String logKey) {
    }

    @Override
    public void ctrlClick(String pageName, String controlName, String logKey, String logValue) {
    }

    @Override
    public void ctrlClick(String label, HashMap<String, String> params) {
    }

    @Override
    public void ctrlClick(String pageName, String controlName, HashMap<String, String> params) {
    }

    @Override
    public boolean initialize(Map<String, Object> map) {
        return true;
    }

    @Override
    public void recycle() {
    }
}
