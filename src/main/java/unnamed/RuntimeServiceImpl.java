/*
 * Exposes login state, the user id and string storage to the runtime service interface by
 * delegating to utility singletons. getUserId returns an empty string unless the session is valid,
 * so callers see no id for an expired session. When a screen resumes without login, reLogin first
 * registers a login listener. It then resets the login SDK's cached login state if a remote switch
 * allows it, and finally starts login.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.components.login.LoginOkListener;
import com.milavan.wireless.components.login.LoginStateManager;
import com.milavan.wireless.utils.LoginUserInfoUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.cainiao.service.RuntimeService;

public class RuntimeServiceImpl implements RuntimeService {
    @Override
    public boolean isLogin() {
        return RuntimeUtils.isLogin();
    }

    @Override
    public String getUserId() {
        if (LoginUserInfoUtils.getInstance().checkSessionValid()) {
            return RuntimeUtils.getInstance().getUserId();
        } else {
            return "";
        }
    }

    @Override
    public void notLoginWhenResume(Context context) {
        reLogin();
    }

    @Override
    public String getStringStorage(String key) {
        return SharedPreUtils.getInstance().getStringStorage(key);
    }

    @Override
    public void saveStorage(String key, String value) {
        SharedPreUtils.getInstance().saveStorage(key, value);
    }

    /**
     * 做一次重新登录操作
     */
    private void reLogin() {
        try {
            LoginStateManager manager = LoginStateManager.getInstance();
            manager.addLoginListener(new LoginOkListener() {
                @Override
                public void onLoginOK(LoginStateManager loginState) {
                    super.onLoginOK(loginState);
                }

                @Override
                public void onLoginFailed(LoginStateManager loginState) {
                    super.onLoginFailed(loginState);
                }
            });

            // The switch defaults to "true", so the reset runs unless the remote config supplies a
            // different value; TextUtils.equals is case-sensitive and also accepts null.
            if (TextUtils.equals("true", OrangeConfigCenter.getInstance().getConfig("logistic_detail", "login_sdk_reset_status", "true"))) {
                LoginManager.getInstance().resetIsLogin();
            }
            // Login starts only after the optional reset has run.
            RuntimeUtils.login();

        } catch (Exception e) {
            // Any exception is recorded to monitoring and logged instead of reaching the resume
            // caller.
            MonitorManager.getInstance().recordExceptionWithThrowable(
                    CNBMonitorExceptionPoint.LogisticsDetails, "popIntranetIsLogin", e, null);
            MilavanLog.e("logistic_detail_tag", "popIntranetIsLogin" + e.toString());
        }
    }
}
