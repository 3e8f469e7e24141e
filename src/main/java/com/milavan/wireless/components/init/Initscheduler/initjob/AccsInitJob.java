/*
 * Prepares the ACCS client for the app. It sets the global context and foreground/background
 * tracking, allows session creation in the background, routes both ALog classes to TLog and picks
 * an environment index from the stage. It then initializes a client tagged "default" and binds it
 * to the app's TTID with an AgooAccsReceiver. It attaches login info and registers
 * AccsConnectReceiver for the connect-info broadcast. An exception in any step after
 * setEnvironment is only logged, and the steps after the failing one do not run.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.content.IntentFilter;

import anet.channel.AwcnConfig;

import com.alibaba.android.initscheduler.IInitJob;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.AccsConnectReceiver;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.accs.client.GlobalClientInfo;
import com.taobao.accs.utl.ALog;
import com.taobao.accs.utl.ForeBackManager;

import unnamed.AgooAccsReceiver;
import unnamed.LoginInfoProvider;

public class AccsInitJob implements IInitJob {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "AccsInitJob";

    @Override
    public void execute(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("39bbfc46", new Object[]{this, str});
            return;
        }
        GlobalClientInfo.mContext = MilavanApplication.getInstance();
        ForeBackManager.getManager().initialize(MilavanApplication.getInstance());
        AwcnConfig.setAccsSessionCreateForbiddenInBg(false);
        ALog.setUseTlog(true);
        anet.channel.util.ALog.setUseTlog(true);
        Stage stage = MilavanApplication.getInstance().getStage();
        MilavanApplication instance = MilavanApplication.getInstance();
        // The index starts at 2, so TEST and every stage other than PRE (1) and ONLINE (0) use 2;
        // the same value goes to both setEnvironment and setConfigEnv.
        int i2 = 2;
        if (Stage.PRE == stage) {
            i2 = 1;
        } else if (Stage.ONLINE == stage) {
            i2 = 0;
        }
        ACCSClient.setEnvironment(instance, i2);
        try {
            ACCSClient.init(instance, new AccsClientConfig.Builder().setAppKey(AppUtils.getAppkey(stage)).setConfigEnv(i2).setTag("default").setKeepAlive(true).build());
            // The client is read back by the "default" tag set in the builder on the line above.
            ACCSClient accsClient = ACCSClient.getAccsClient("default");
            accsClient.bindApp(AppUtils.getTTID(instance), new AgooAccsReceiver());
            accsClient.setLoginInfo(new LoginInfoProvider());
            AccsConnectReceiver accsConnectReceiver = new AccsConnectReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.taobao.accs.intent.action.CONNECTINFO");
            MilavanApplication.getInstance().registerReceiver(accsConnectReceiver, intentFilter);
        } catch (Exception e2) {
            // Only the message is logged, not the stack trace, and the message can be null for
            // some exceptions.
            MilavanLog.e(TAG, e2.getMessage());
        }
    }
}
