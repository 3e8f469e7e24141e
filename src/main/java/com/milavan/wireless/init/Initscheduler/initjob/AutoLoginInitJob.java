/*
 * Startup job that checks the stored login session. With a valid session it records the login flag
 * as true, copies the user id and nickname into RuntimeUtils, and registers the session id, ecode
 * and user id with the Mtop instance for the app's TTID. Otherwise it records false and starts
 * RuntimeUtils.autoLogin. Both branches report to AppMonitor.Alarm.a under "Page_Login".
 */
package com.milavan.wireless.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.pnf.dex2jar0;
import com.taobao.login4android.Login;

import mtopsdk.mtop.intf.Mtop;

public class AutoLoginInitJob implements IInitJob {

    @Override
    public void execute(String jobName) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        MilavanApplication application = MilavanApplication.getInstance();
        if(Login.checkSessionValid()) {
            AppMonitor.Alarm.a("Page_Login", "session_invalid");
            // cached_is_user_login keeps the outcome in SharedPreUtils storage, so code that reads
            // it later sees the result of this check.
            SharedPreUtils.getInstance(application).saveStorage("cached_is_user_login", true);
            RuntimeUtils.getInstance().setUserId(Login.getUserId());
            RuntimeUtils.getInstance().setNickName(Login.getNick());
            Mtop mtop = Mtop.instance(application, AppUtils.getTTID(application));
            mtop.registerSessionInfo(Login.getSid(), Login.getEcode(), Login.getUserId());
        } else {
            AppMonitor.Alarm.a("Page_Login", "session_invalid", "-1", "login session invalid");
            SharedPreUtils.getInstance(application).saveStorage("cached_is_user_login", false);
            RuntimeUtils.autoLogin();
        }
    }
}
