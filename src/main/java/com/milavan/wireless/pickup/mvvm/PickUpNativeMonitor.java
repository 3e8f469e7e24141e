/*
 * Records a pick-up page event coming from the JS side as a normal monitor point under
 * "CN_pickup"/"native_js_monitor", with the event name as "step" and the description as "desc".
 * When $ipChange holds an IpChange, the call is passed to its dispatch instead.
 */
package com.milavan.wireless.pickup.mvvm;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MonitorManager;

import java.util.HashMap;

/**
 * @Description 取件页监控点
 */
public class PickUpNativeMonitor {
    public static transient volatile IpChange $ipChange;

    public static void reportJsMonitor(String eventName, String desc) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e45f2091", new Object[]{eventName, desc});
            return;
        }
        HashMap<String, String> map = new HashMap();
        map.put("desc", desc);
        map.put("step", eventName);
        MonitorManager.getInstance().recordNormalWithArgs("CN_pickup", "native_js_monitor", map, eventName, desc, "");
    }
}
