/*
 * Startup job that turns on mtop API-name monitoring: ApiNameMatcher.init runs only when config
 * key mtop_monitor_switch in namespace home is the string true, which is also the default when the
 * key is absent. When $ipChange is set, the call goes to it instead.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.monitor.mtop.ApiNameMatcher;

public class MtopMonitorInitJob implements IInitJob {


    public static transient volatile IpChange $ipChange;

    @Override
    public void execute(String context) {

        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if ("true".equals(OrangeConfigManager.getInstance().getConfig("home", "mtop_monitor_switch", "true"))) {
                ApiNameMatcher.init();
            }
        } else {
            ipChange.ipc$dispatch("39bbfc46", new Object[]{this, context});
        }
    }

}
