/*
 * Prepares login. The constructor builds a static intent filter covering every LoginAction name.
 * run then initializes the login manager, registers a LoginBroadcastReceiver both with the
 * application and with the login broadcast helper, and installs a fully custom login fragment.
 * Because the filter is static, each new LoginJob rebuilds it and replaces the one shared by all
 * instances. A job must be constructed before run so the filter exists.
 */
package unnamed;

import android.app.Application;
import android.content.IntentFilter;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.login.LoginBroadcastReceiver;
import com.milavan.wireless.login.view.GuoGuoUserLoginFragment;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

public class LoginJob implements InitJob {
    private static IntentFilter mFilter;

    public LoginJob() {
        try {
            mFilter = new IntentFilter();
            for (LoginAction action : LoginAction.values()) {
                // Action strings are the enum constant names, so the receiver matches broadcasts
                // whose action equals one of those names.
                mFilter.addAction(action.name());
            }
            //设置优先级
            mFilter.setPriority(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录之前做初始化工作
     *
     * @param jobName
     */
    @Override
    public void run(String jobName) {
        Application application = MilavanApplication.getInstance();
        LoginBroadcastReceiver broadcastReceiver = new LoginBroadcastReceiver(application);
        LoginManager.getInstance().init(application, AppUtils.getTTID(application),
                AppUtils.getVerCode(application) + "", EnvUtils.getLoginEnv(), null, new LoginInitCallback());
        application.registerReceiver(broadcastReceiver, mFilter);
        LoginBroadcastHelper.registerLoginReceiver(application, broadcastReceiver);
        LoginApprearanceExtensions loginApprearanceExtensions = new LoginApprearanceExtensions();
        loginApprearanceExtensions.setFullyCustomizeLoginFragment(GuoGuoUserLoginFragment.class);
        AliUserLogin.setLoginAppreanceExtions(loginApprearanceExtensions);
    }
}
