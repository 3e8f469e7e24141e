/*
 * Passes each valid item to the SlsMonitorManager singleton through addLog. init starts that
 * manager, and destroy does no work. A null item or one that fails checkDataValid is logged and
 * rejected with false.
 */
package com.milavan.wireless.monitor.global.collect;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.monitor.global.collect.sls.SlsMonitorManager;
import com.milavan.wireless.monitor.global.model.CNMonitorDataItem;

public class CNMonitorCollectorSLS extends CNMonitorCollectorProtocol {
    public static transient volatile IpChange $ipChange;
    private static String TAG = "CNMonitor-" + CNMonitorCollectorSLS.class.getSimpleName();

    @Override
    public void init() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fede197", new Object[]{this});
        } else {
            // This collector's init does real work, so it must run through initialize to get the
            // manager started.
            SlsMonitorManager.getInstance().init();
        }
    }

    @Override
    public boolean collectWithDataItem(CNMonitorDataItem item) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("29785a26", new Object[]{this, item})).booleanValue();
        } else if (item == null || !item.checkDataValid()) {
            MilavanLog.i(TAG, "collectWithDataItem is null");
            return false;
        } else {
            MilavanLog.i(TAG, "collectWithDataItem:" + item.toString());
            // true means only that addLog returned; there is no catch here, so an exception from
            // addLog reaches the caller of collect.
            SlsMonitorManager.getInstance().addLog(item);
            return true;
        }
    }

    /**
     * With no cases to match, every call throws InstantReloadException naming the method and its
     * hash code.
     */
    public static Object ipc$super(CNMonitorCollectorSLS collector, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/monitor/global/collect/CNMonitorCollectorSLS"));
    }

    @Override
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("89c49781", new Object[]{this});
        }
    }
}
