/*
 * Restores login state at startup from the Login SDK. A valid session is copied into RuntimeUtils,
 * CNMiniConfig and the TLog and crash-report user nick, and registered on the Mtop instance for
 * the app's TTID. Otherwise a stored login token triggers RuntimeUtils.autoLogin(), and with
 * neither a token nor a user id, app info is uploaded with type 0. The first two paths record a
 * success or a failure under the same "session_invalid" monitor point.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.text.TextUtils;

import com.alibaba.android.initscheduler.IInitJob;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.common.AppInfoProcessor;
import com.milavan.wireless.mini.CNMiniConfig;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.taobao.login4android.Login;
import com.taobao.tao.log.TLogInitializer;

import mtopsdk.mtop.intf.Mtop;

public class AutoLoginInitJob implements IInitJob{
    @Override
    public void execute(String s) {
        MilavanApplication application = MilavanApplication.getInstance();
        MilavanLog.i("guoguo_login_TAG", "execute AutoLoginInitJob");

        if (Login.checkSessionValid()) {
            MilavanLog.i("guoguo_login_TAG", "AutoLoginInitJob checkSessionValid");
            AppMonitor.Alarm.commitSuccess("Page_Login","session_invalid");
            RuntimeUtils.getInstance().setUserId(Login.getUserId());
            RuntimeUtils.getInstance().setNickName(Login.getNick());
            RuntimeUtils.getInstance().setLoginPhone(Login.getLoginPhone());
            RuntimeUtils.getInstance().setToken(Login.getOneTimeToken());
            CNMiniConfig.getInstance().setUserId(Login.getUserId());
            TLogInitializer.getInstance().setUserNick(Login.getNick());
            // for crash report
            MotuCrashReporter.getInstance().setUserNick(Login.getNick());
            // The Mtop instance is looked up by application and TTID, and the sid, ecode and user
            // id are registered on it.
            Mtop mtopInstance = Mtop.instance(application, AppUtils.getTTID(application));
            mtopInstance.registerSessionInfo(Login.getSid(), Login.getEcode(), Login.getUserId());
        } else {
            if (!TextUtils.isEmpty(Login.getLoginToken())) {
                MilavanLog.i("guoguo_login_TAG", "AutoLoginInitJob checkSessionInValid, but there is login token");
                AppMonitor.Alarm.commitFail("Page_Login","session_invalid", "-1", "login session invalid");
                // The token path only reports the failure and delegates to autoLogin; no user
                // fields are filled in here.
                RuntimeUtils.autoLogin();
            } else {
                MilavanLog.i("guoguo_login_TAG", "check session not valid and logintoken is empty:" + Login.getUserId());
                // The upload happens only when no user id is known at all, not when a stale user
                // id remains without a token.
                if(TextUtils.isEmpty(Login.getUserId())){
                    AppInfoProcessor.uploadAppInfoWithType(0);
                }
            }
        }
    }
}
