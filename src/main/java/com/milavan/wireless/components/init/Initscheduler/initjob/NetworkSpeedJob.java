/*
 * Startup job that calls NetWorkSpeedHelper.startShowNetSpeed. When the static $ipChange hook is
 * set, the call goes to the hook instead, and group is used only in that hand-off.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.utils.NetWorkSpeedHelper;

public class NetworkSpeedJob implements IInitJob {
    public static transient volatile IpChange $ipChange;

    @Override
    public void execute(String group) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("39bbfc46", new Object[]{this, group});
            return;
        }
        NetWorkSpeedHelper.startShowNetSpeed();
    }
}
