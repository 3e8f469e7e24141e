/*
 * When started, this thread deletes the HMS instance token for the HCM scope for two app ids, one
 * after the other, and logs whether each deletion succeeded or failed.
 */
package com.milavan.wireless.homepage.view.activity;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.huawei.hms.aaid.HmsInstanceId;

public class HuaWeiPushFixThread extends Thread {
    @Override
    public void run() {
        super.run();
        // Each deletion has its own try and catches Throwable, so a failure on the first id, even
        // an Error, still lets the second one run. The thread ends normally either way.
        try {
            HmsInstanceId.getInstance(MilavanApplication.getInstance()).deleteToken("YOUR_HMS_APP_ID_1", "HCM");
            MilavanLog.w("HuaWeiRegister", "清除YOUR_HMS_APP_ID_1的token成功");
        } catch (Throwable throwable) {
            MilavanLog.w("HuaWeiRegister", "清除YOUR_HMS_APP_ID_1的token失败" + throwable.getMessage());
            throwable.printStackTrace();
        }
        try {
            HmsInstanceId.getInstance(MilavanApplication.getInstance()).deleteToken("YOUR_HMS_APP_ID_2", "HCM");
            MilavanLog.w("HuaWeiRegister", "清除YOUR_HMS_APP_ID_2的token成功");
        } catch (Throwable throwable) {
            MilavanLog.w("HuaWeiRegister", "清除YOUR_HMS_APP_ID_2的token失败" + throwable.getMessage());
            throwable.printStackTrace();
        }
    }
}
