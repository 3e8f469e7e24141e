/*
 * Starts WindVane's monitor through WVMonitor.init, with no arguments or configuration of its own;
 * the context string is used only by the dispatch guard.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.taobao.windvane.monitor.WVMonitor;

import com.alibaba.android.initscheduler.IInitJob;
import com.android.alibaba.ip.runtime.IpChange;

public class WVMonitorInitJob implements IInitJob {

    public static transient volatile /* synthetic */ IpChange $ipChange;

    @Override
    public void execute(String context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("39bbfc46", new Object[]{this, context});
            return;
        }
        WVMonitor.init();
    }
}
