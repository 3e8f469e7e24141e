package com.milavan.wireless.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.mvp.model.IAlipayInfoAPI;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.RuntimeUtils;
import com.pnf.dex2jar0;

public class AlipayInfoInitJob implements IInitJob {
    /**
     * Taken from InjectContainer when the job object is built, not when execute runs.
     */
    private IAlipayInfoAPI mAlipayInfoAPI = InjectContainer.getIAlipayInfoAPI();

    @Override
    public void execute(String jobName) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Both requests are skipped when no user is logged in; otherwise "BAIMING" is requested
        // before "SENDER".
        if (RuntimeUtils.isLogin()) {
            String baiming_cert = "BAIMING";
            mAlipayInfoAPI.getAppAlipayInfo(baiming_cert);
            String sender_cert = "SENDER";
            mAlipayInfoAPI.getAppAlipayInfo(sender_cert);
        }
    }
}
