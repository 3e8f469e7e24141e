/*
 * Startup job that passes the application to ACCSManager in three calls: first a number for the
 * build stage, then a MyLoginInfo, then the stage's app key, the TTID and a MyAppReceiver. It ends
 * by calling HuaWeiRegister.b.
 */
package com.milavan.wireless.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.accs.MyAppReceiver;
import com.milavan.wireless.accs.MyLoginInfo;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.utils.AppUtils;
import com.pnf.dex2jar0;
import com.taobao.accs.ACCSManager;

import org.android.agoo.huawei.HuaWeiRegister;

public class AccsInitJob implements IInitJob {
    @Override
    public void execute(String jobName) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        Stage stage = MilavanApplication.getInstance().getStage();
        MilavanApplication application = MilavanApplication.getInstance();
        // TEST maps to 1, PRE to 2 and ONLINE to 3; a stage matching none of them skips this call
        // and goes straight on to the login info.
        if (Stage.TEST == MilavanApplication.getInstance().getStage()) {
            ACCSManager.a(application, 1);
        } else if (Stage.PRE == stage) {
            ACCSManager.a(application, 2);
        } else if (Stage.ONLINE == stage) {
            ACCSManager.a(application, 3);
        }

        ACCSManager.a(application, new MyLoginInfo());
        // AppUtils.getAppkey receives the stage read at the start of the method, so the key
        // follows the same stage as the number above.
        ACCSManager.a(application, AppUtils.getAppkey(stage), AppUtils.getTTID(application), new MyAppReceiver());
        //注册华为服务初始化
        HuaWeiRegister.b(MilavanApplication.getInstance());
    }
}
