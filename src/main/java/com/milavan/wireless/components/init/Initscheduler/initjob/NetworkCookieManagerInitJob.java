/*
 * Sets up the network library's cookie manager with the application instance when the startup
 * scheduler runs this job. If the static $ipChange hook is set, the call goes to the hook instead
 * and setup is skipped.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import anetwork.channel.cookie.CookieManager;

import com.alibaba.android.initscheduler.IInitJob;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;

public class NetworkCookieManagerInitJob implements IInitJob {
    public static transient volatile IpChange $ipChange;

    @Override
    public void execute(String group) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("39bbfc46", new Object[]{this, group});
            return;
        }
        CookieManager.setup(MilavanApplication.getInstance());
    }
}
