/*
 * Records whether the app is in the foreground by setting the shared CDSSContext.isForeground
 * flag, and logs each switch. Callers must invoke enterForeground and enterBackground on the
 * matching app transitions, since nothing here observes them.
 */
package com.milavan.wireless.cdss;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cdss.utils.CDSSLogger;

public class AppLifecycle {
    public static transient volatile IpChange $ipChange;

    public static void enterForeground() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cc1a8d42", new Object[0]);
            return;
        }
        CDSSLogger.i("InitStatisticsMonitor", "in dorado enter foreground ");
        CDSSContext.isForeground = true;
    }

    public static void enterBackground() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("436c8bad", new Object[0]);
            return;
        }
        CDSSLogger.i("InitStatisticsMonitor", "in dorado enter background ");
        CDSSContext.isForeground = false;
    }
}
