/*
 * Startup job that sets TaobaoRegister's notification options for the application: the
 * notification_icon drawable as the icon, with sound and vibration both turned on.
 */
package com.milavan.wireless.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.pnf.dex2jar0;
import com.taobao.agoo.TaobaoRegister;

public class AgooInitJob implements IInitJob {
    @Override
    public void execute(String jobName) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        //设置通知图标、声音和振动
        MilavanApplication application = MilavanApplication.getInstance();
        TaobaoRegister.setNotificationIcon(application, R.drawable.notification_icon);
        TaobaoRegister.setNotificationSound(application, true);
        TaobaoRegister.setNotificationVibrate(application, true);
    }
}
