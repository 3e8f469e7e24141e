/*
 * Initializes the login SDK with the app's channel id, version code, and an environment derived
 * from the app stage. It then registers one LoginBroadcastReceiver both with the system and with
 * LoginBroadcastHelper. It also installs guide and one-key login fragment classes, loaded by name,
 * into the login appearance extensions. The intent filter is built in the constructor and held in
 * a static field, so an instance must be constructed before execute registers the receiver.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.app.Application;
import android.content.IntentFilter;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.components.login.LoginBroadcastReceiver;
import com.milavan.wireless.components.ssologin.NTaobaoAppProvider;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.constants.LoginEnvType;

/**
 * 登录初始化
 */
public class LoginInitJob implements IInitJob {

    /**
     * Shared by all instances; each construction replaces it with a fresh filter.
     */
    private static IntentFilter intentFilter;

    public LoginInitJob() {
        try {
            intentFilter = new IntentFilter();
            // Adds one action per LoginAction constant, using the constant's name as the action
            // string, so the receiver matches every login event the enum defines.
            for (LoginAction action : LoginAction.values()) {
                intentFilter.addAction(action.name());
            }
            // 1000 is the top of the priority range Android allows for app receivers, so for
            // ordered broadcasts this receiver runs ahead of lower-priority ones.
            intentFilter.setPriority(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void execute(String pkgName) {
        //account
        Application application = MilavanApplication.getInstance();
        Login.init(application, AppUtils.getTTID(application), "" + AppUtils.getVerCode(application), getLoginEnvType(), new NTaobaoAppProvider());

        LoginBroadcastReceiver loginBroadcastReceiver = new LoginBroadcastReceiver(application);
        application.registerReceiver(loginBroadcastReceiver, intentFilter);
        LoginBroadcastHelper.registerLoginReceiver(application, loginBroadcastReceiver);

        // add login fragment
        LoginApprearanceExtensions extensions = new LoginApprearanceExtensions();
        // Class.forName failures are caught and only logged, so the extensions are still
        // installed, keeping any fragment that was set before the failure.
        try {
            extensions.setFullyCustomizeGuideFragment(Class.forName("com.milavan.wireless.login.view.GuoGuoUserGuideFragment"));
            extensions.setFullyCustomizedOneKeyLoginFragment(Class.forName("com.milavan.wireless.login.view.GuoGuoOneKeyLoginFragment"));
        } catch (Throwable throwable) {
            MilavanLog.e("INIT_SCHEDULER", "LoginInitJob setCustomFragment error:" + throwable.getMessage());
        }

        AliUserLogin.setLoginAppreanceExtions(extensions);
    }

    /**
     * Any stage other than ONLINE or PRE, including null, maps to DEV.
     */
    private LoginEnvType getLoginEnvType() {
        Stage env = MilavanApplication.getInstance().getStage();
        if (Stage.ONLINE.equals(env)) {
            return LoginEnvType.ONLINE;
        } else if (Stage.PRE.equals(env)) {
            return LoginEnvType.PRE;
        } else {
            return LoginEnvType.DEV;
        }
    }
}
