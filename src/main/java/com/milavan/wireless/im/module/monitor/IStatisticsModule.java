package com.milavan.wireless.im.module.monitor;

import java.util.HashMap;
import java.util.Map;

/**
 * The IM engine's click statistics, handed in by the app: a control name, with the page and
 * params it comes with.
 */
public interface IStatisticsModule {
    void ctrlClick(String label);

    void ctrlClick(String label, String value);

    void ctrlClick(String pageName, String controlName, String logKey);

    void ctrlClick(String pageName, String controlName, String logKey, String logValue);

    void ctrlClick(String label, HashMap<String, String> params);

    void ctrlClick(String pageName, String controlName, HashMap<String, String> params);

    /** Called once with the engine's extra settings; false when the module can't start. */
    boolean initialize(Map<String, Object> map);

    void recycle();
}
