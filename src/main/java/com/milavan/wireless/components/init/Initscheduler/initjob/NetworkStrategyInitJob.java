/*
 * Initializes the network StrategyCenter singleton with the application when the scheduler runs
 * this job. If the static $ipChange hook is set, the call and its group argument go to the hook
 * and initialization is skipped.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import anet.channel.strategy.StrategyCenter;

import com.alibaba.android.initscheduler.IInitJob;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;

public class NetworkStrategyInitJob implements IInitJob {
    public static transient volatile IpChange $ipChange;

    @Override
    public void execute(String group) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("39bbfc46", new Object[]{this, group});
            return;
        }
        StrategyCenter.getInstance().initialize(MilavanApplication.getInstance());
    }
}
