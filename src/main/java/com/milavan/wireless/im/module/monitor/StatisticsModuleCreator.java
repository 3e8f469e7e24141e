package com.milavan.wireless.im.module.monitor;

import java.util.HashMap;
import java.util.Map;

/**
 * What the engine's config takes for its statistics module: the module the app creates, made on
 * first use, with every call handed on to it.
 */
public abstract class StatisticsModuleCreator implements IStatisticsModule {

    private IStatisticsModule module;

    protected abstract IStatisticsModule create();

    private synchronized IStatisticsModule module() {
        if (module == null) {
            module = create();
        }
        return module;
    }

    @Override
    public void ctrlClick(String label) {
        module().ctrlClick(label);
    }

    @Override
    public void ctrlClick(String label, String value) {
        module().ctrlClick(label, value);
    }

    @Override
    public void ctrlClick(String pageName, String controlName, String logKey) {
        module().ctrlClick(pageName, controlName, logKey);
    }

    @Override
    public void ctrlClick(String pageName, String controlName, String logKey, String logValue) {
        module().ctrlClick(pageName, controlName, logKey, logValue);
    }

    @Override
    public void ctrlClick(String label, HashMap<String, String> params) {
        module().ctrlClick(label, params);
    }

    @Override
    public void ctrlClick(String pageName, String controlName, HashMap<String, String> params) {
        module().ctrlClick(pageName, controlName, params);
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
}
