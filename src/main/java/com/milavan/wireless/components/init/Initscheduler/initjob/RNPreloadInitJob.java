/*
 * Registers the RN file manager's redirect listener when the startup scheduler runs this job. Any
 * Throwable from that call is printed and swallowed, so a registration failure does not reach the
 * scheduler. A set $ipChange hook takes the call instead.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.components.download.rn.RNFileManager;

public class RNPreloadInitJob implements IInitJob {
    public static transient volatile IpChange $ipChange;

    @Override
    public void execute(String group) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("39bbfc46", new Object[]{this, group});
            return;
        }
        try {
            RNFileManager.getInstance().registerRedirectListener();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
