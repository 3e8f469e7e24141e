/*
 * Sets up login during startup. The constructor has the application's component fill the injected
 * Alipay API and SharedPreUtils fields. execute then builds a LoginBroadcastReceiver from them,
 * initialises MilavanLogin with the app's ttid, version code, login environment type and an
 * NTaobaoAppProvider, and registers the receiver with LoginBroadcastHelper.
 */
package com.milavan.wireless.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.commonlibrary.utils.login.MilavanLogin;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.broadcast.LoginBroadcastReceiver;
import com.milavan.wireless.init.CommonUtil;
import com.milavan.wireless.mvp.model.IAlipayInfoAPI;
import com.milavan.wireless.ssologin.NTaobaoAppProvider;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.pnf.dex2jar0;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

import javax.inject.Inject;

public class LoginInitJob implements IInitJob {

    @Inject IAlipayInfoAPI alipayInfoAPI;
    @Inject SharedPreUtils mSharedPreUtils;

    public LoginInitJob() {
        // Injection happens here rather than in execute, so both fields are already set when
        // execute creates the receiver.
        MilavanApplication.getInstance().component().inject(this);
    }

    @Override
    public void execute(String jobName) {dex2jar0.b(dex2jar0.a() ? 1 : 0);
        MilavanApplication application = MilavanApplication.getInstance();
        LoginBroadcastReceiver loginBroadcastReceiver = new LoginBroadcastReceiver(application, mSharedPreUtils, alipayInfoAPI);
        // The int version code is turned into a String by concatenation with "".
        MilavanLogin.getInstance().init(application, AppUtils.getttid(application),
                AppUtils.getVerCode(application) + "", CommonUtil.getLoginEnvType(), null, new NTaobaoAppProvider());
        // 登录状态广播
        LoginBroadcastHelper.registerLoginReceiver(application, loginBroadcastReceiver);
    }
}
