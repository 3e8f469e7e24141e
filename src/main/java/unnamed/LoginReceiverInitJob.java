/*
 * Sets up the login system. The constructor builds a shared IntentFilter covering every
 * LoginAction name at priority 1000. execute initialises LoginManager and registers one
 * LoginBroadcastReceiver both with the application and through LoginBroadcastHelper. It then
 * installs GuoGuoUserGuideFragment as the custom guide fragment for login.
 */
package unnamed;

import android.app.Application;
import android.content.IntentFilter;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.login.LoginBroadcastReceiver;
import com.milavan.wireless.login.view.GuoGuoUserGuideFragment;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

public class LoginReceiverInitJob implements InitTask {
    /**
     * Static, so each new instance replaces the filter built by the previous one.
     */
    private static IntentFilter loginIntentFilter;

    public LoginReceiverInitJob() {
        try {
            loginIntentFilter = new IntentFilter();
            for (LoginAction s : LoginAction.values()) {
                loginIntentFilter.addAction(s.name());
            }
            loginIntentFilter.setPriority(1000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void execute(String atom) {
        Application instance = MilavanApplication.getInstance();
        LoginBroadcastReceiver loginBroadcastReceiver = new LoginBroadcastReceiver(instance);
        // LoginManager is initialised before the receiver is registered; the version code is
        // passed as a string.
        LoginManager.getInstance().init(instance, AppUtils.getTTID(instance), "" + AppUtils.getVerCode(instance), EnvUtils.getLoginEnv(), new LoginAppProvider());
        instance.registerReceiver(loginBroadcastReceiver, loginIntentFilter);
        // The same receiver object is registered a second time here, after the filter-based
        // registration above.
        LoginBroadcastHelper.registerLoginReceiver(instance, loginBroadcastReceiver);

        LoginApprearanceExtensions loginAppreanceExtions = new LoginApprearanceExtensions();
        loginAppreanceExtions.setFullyCustomizeGuideFragment(GuoGuoUserGuideFragment.class);
        AliUserLogin.setLoginAppreanceExtions(loginAppreanceExtions);
    }
}
