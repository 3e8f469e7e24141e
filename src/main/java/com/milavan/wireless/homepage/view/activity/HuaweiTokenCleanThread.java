/*
 * Deletes the HCM push tokens registered under two HMS app IDs, on a thread of its own, and logs
 * success or failure for each. Both calls get the application context from ServiceLocator. Each
 * deletion sits in its own try block, so an error from the first never stops the second from
 * running.
 */
package com.milavan.wireless.homepage.view.activity;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ServiceLocator;
import com.huawei.hms.aaid.HmsInstanceId;

/**
 * 删除两个 HMS 应用的推送 token
 */
public class HuaweiTokenCleanThread extends Thread {
    public static transient volatile IpChange $ipChange;

    @Override
    public void run() {
        // When $ipChange holds an IpChange, the whole run is handed to it and neither token is
        // deleted here.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5c510192", new Object[]{this});
            return;
        }
        super.run();

        try {
            HmsInstanceId.getInstance(ServiceLocator.INSTANCE.getEnvironment().getApplication()).deleteToken("HMS_APP_ID_1" , "HCM");
            MilavanLog.w("HuaWeiRegister" , "清除HMS_APP_ID_1的token成功");
        } catch (Throwable e) {
            MilavanLog.w("HuaWeiRegister" , "清除HMS_APP_ID_1的token失败" + e.getMessage());
            e.printStackTrace();
        }

        try {
            HmsInstanceId.getInstance(ServiceLocator.INSTANCE.getEnvironment().getApplication()).deleteToken("HMS_APP_ID_2" , "HCM");
            MilavanLog.w("HuaWeiRegister" , "清除HMS_APP_ID_2的token成功");
        } catch (Throwable e) {
            MilavanLog.w("HuaWeiRegister" , "清除HMS_APP_ID_2的token失败" + e.getMessage());
            e.printStackTrace();
        }
    }
}
