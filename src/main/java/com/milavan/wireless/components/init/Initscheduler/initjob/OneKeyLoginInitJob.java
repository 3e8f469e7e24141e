/*
 * Startup job that runs the one-key-login device check and prefetch. When the static $ipChange
 * hook is set, it receives this and group instead and the helper call is skipped.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.login.util.OneKeyLoginHelper;

/**
 * Init job that only calls OneKeyLoginHelper.validateDeviceAndPreFetch(). It has no config switch and ignores group.
 */
public class OneKeyLoginInitJob implements IInitJob {
    public static transient volatile IpChange $ipChange;

    @Override
    public void execute(String group) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("39bbfc46", new Object[]{this, group});
            return;
        }
        OneKeyLoginHelper.validateDeviceAndPreFetch();
    }
}
