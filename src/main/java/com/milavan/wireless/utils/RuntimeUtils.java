/*
 * Keeps the logged-in user's cached details in one process-wide instance and wraps the login,
 * logout and login-page flows. getInstance lazily creates that single instance. Its fields (user
 * id, phone, nick name, token, extra login JSON and per-service-type Alipay settings) are filled
 * by setters and cleared by logout or weakLogout. Whether a user is logged in comes from
 * LoginUserInfoUtils, while signing in and out goes through CnmcLogin. Logout also clears the
 * Taobao session, the ACCS binding and alias, ad caches and the IM service. Most methods first
 * hand their call to $ipChange when it holds an IpChange.
 */
package com.milavan.wireless.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.ssologin.GuoGuoSSoRemoteParam;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.cnloginsdk.customer.sdk.CnmcLogin;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.ServiceLocator;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsException;
import com.taobao.agoo.ICallback;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginStatus;

import unnamed.ReplayUtils;

public class RuntimeUtils {
    private static final String TAG = RuntimeUtils.class.getSimpleName();
    public static boolean isFirstOpenApp;

    /**
     * Cached per-session values. getUserId checks that the session is valid before returning
     * userId, while the other getters return whatever was last set.
     */
    private String userId;
    private String loginPhone;
    private String loginExtJson;
    private String nickName;
    /**
     * User id read from the "replay_userInfo" preferences in replay mode and kept while non-empty.
     * Neither setUserId nor logout touches it.
     */
    private String replayUserId;
    /** The one-time login token of the current session, for the IM and the so loaders' logins. */
    private String token;
    /** The Alipay settings fetched per service type (BAIMING, SENDER) for this run. */
    private final java.util.Map<String, com.milavan.wireless.mtop.datamodel.CNAppAlipayInfo> alipayInfos = new java.util.HashMap<>();
    /**
     * Created on the first getInstance call. Because getInstance is synchronized, two threads
     * cannot each create one.
     */
    private static RuntimeUtils instance = null;

    public static transient volatile IpChange $ipChange;

    /** The Alipay settings of a service type, or null until setAlipayInfo took them. */
    public synchronized com.milavan.wireless.mtop.datamodel.CNAppAlipayInfo getAlipayInfo(String serviceType) {
        return alipayInfos.get(serviceType);
    }

    /** Keeps the Alipay settings of a service type; refuses (false) settings missing a part. */
    public synchronized boolean setAlipayInfo(String serviceType, String partnerId, String privateKey, String notifyUrl) {
        if (TextUtils.isEmpty(serviceType) || TextUtils.isEmpty(partnerId) || TextUtils.isEmpty(privateKey) || TextUtils.isEmpty(notifyUrl)) {
            return false;
        }
        // Each call replaces any earlier settings stored under the same service type.
        com.milavan.wireless.mtop.datamodel.CNAppAlipayInfo info = new com.milavan.wireless.mtop.datamodel.CNAppAlipayInfo();
        info.setPartnerId(partnerId);
        info.setPrivateKey(privateKey);
        info.setNotifyUrl(notifyUrl);
        alipayInfos.put(serviceType, info);
        return true;
    }

    public String getLoginExtJson() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("9cdb9f43", new Object[]{this});
        }
        return this.loginExtJson;
    }

    public void setLoginExtJson(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8f36bd93", new Object[]{this, str});
        } else {
            this.loginExtJson = str;
        }
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private RuntimeUtils() {
    }

    public static synchronized RuntimeUtils getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RuntimeUtils) ipChange.ipc$dispatch("bc39d244", new Object[0]);
        }
        if (instance == null) {
            instance = new RuntimeUtils();
        }
        return instance;
    }

    public synchronized String getUserId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("58ad3b3d", new Object[]{this});
        } else if (!LoginUserInfoUtils.getInstance().checkSessionValid()) {
            return null;
        } else {
            // Replay mode applies only when ReplayUtils reports it enabled and AppUtils.isDebug()
            // is true. The id then comes from preferences, not from setUserId.
            if (ReplayUtils.instance.isReplaySpEnabled() && AppUtils.isDebug()) {
                // The id is reloaded only while empty, so a stored empty id is read again on every
                // call.
                if (TextUtils.isEmpty(this.replayUserId)) {
                    this.replayUserId = SharedPreUtils.getInstanceV2("replay_userInfo").getStringStorage("userId");
                }
                return this.replayUserId;
            }
            return this.userId;
        }
    }

    public synchronized String getLoginPhone() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b105ea5e", new Object[]{this});
        }
        return this.loginPhone;
    }

    public synchronized void setLoginPhone(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e6a0e8d8", new Object[]{this, str});
        } else {
            this.loginPhone = str;
        }
    }

    public synchronized void setUserId(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5ca419d9", new Object[]{this, str});
        } else {
            this.userId = str;
        }
    }

    public synchronized String getToken() {
        return this.token;
    }

    public synchronized void setToken(String token) {
        this.token = token;
    }

    public void setNickName(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("82149a1", new Object[]{this, str});
        } else {
            this.nickName = str;
        }
    }

    public synchronized String getNickName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("ca3bff75", new Object[]{this});
        }
        return this.nickName;
    }

    public static boolean isLogin() {
        boolean z = false;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("dfb0d96a", new Object[0])).booleanValue();
        }
        // Judged from LoginUserInfoUtils, not from the cached userId field. It needs a session, a
        // non-empty session id, and a CN user id whose string form is non-empty.
        if (LoginUserInfoUtils.getInstance().getSession() == null) {
            return false;
        }
        String sessionId = LoginUserInfoUtils.getInstance().getSessionId();
        String cnUserId = null;
        if (LoginUserInfoUtils.getInstance().getCNUserId() != null) {
            cnUserId = String.valueOf(LoginUserInfoUtils.getInstance().getCNUserId());
        }
        if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(cnUserId)) {
            z = true;
        }
        return z;
    }

    public static boolean isRealLogin() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("4b37a66c", new Object[0])).booleanValue();
        }
        // Gives the same answer as isLogin.
        return isLogin();
    }

    public static void login() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("99739770", new Object[0]);
            return;
        }
        // Resets the login flag before starting login; autoLogin skips this step.
        LoginStatus.resetLoginFlag();
        MilavanLog.i("guoguo_login_TAG", "manual login");
        CnmcLogin.login();
    }

    /** The app's device and app identifiers for a Taobao SSO v2 launch. */
    public static ISsoRemoteParam getSsoRemoteParam() {
        return new GuoGuoSSoRemoteParam();
    }

    public static void autoLogin() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5834ce81", new Object[0]);
            return;
        }
        MilavanLog.i("guoguo_login_TAG", "autoLogin");
        // Unlike login, an exception thrown by CnmcLogin.login here is logged to Logcat and
        // swallowed.
        try {
            CnmcLogin.login();
        } catch (Exception e) {
            Log.e("milavan", "auto login error", e);
        }
    }

    public static void logout(final Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cc40ebd7", new Object[]{context});
            return;
        }
        // Ends the CN login, clears the Taobao session and unbinds push first. It then nulls the
        // four cached fields so the getters return null, the replay id excepted.
        CnmcLogin.logout();
        Login.session.clearSessionInfo();
        unbindAccs(context);
        getInstance().setUserId(null);
        getInstance().setNickName(null);
        getInstance().setLoginPhone(null);
        getInstance().setToken(null);
        // Ad cache clearing runs as a task posted to TaskManager rather than inline in this call.
        TaskManager.getInstance().postTask(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                } else {
                    AdEngine.getInstance().clearAllCache();
                }
            }
        });
        // The IM service obtained from ServiceLocator is released last.
        ServiceLocator.INSTANCE.getSmartIM2().release();
    }

    public static void snsToSmsLogin(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d650fb3e", new Object[]{context});
        } else if (!(context instanceof Activity)) {
        } else {
            // Only an Activity context opens the login page, and any other context makes the call
            // do nothing. Starting an activity from a non-Activity context would require
            // FLAG_ACTIVITY_NEW_TASK, which this intent does not set.
            Intent intent = new Intent(context, UserLoginActivity.class);
            intent.putExtra("launchSnsToSmsFragment", true);
            intent.putExtra("launchPassGuideFragment", true);
            context.startActivity(intent);
        }
    }

    public static void snsToPassWordLogin(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9602cce6", new Object[]{context});
        } else if (!(context instanceof Activity)) {
        } else {
            // Differs from snsToSmsLogin only in setting launchSnsToSmsFragment to false and
            // adding pageLoginType "pagePwdLogin".
            Intent intent = new Intent(context, UserLoginActivity.class);
            intent.putExtra("launchSnsToSmsFragment", false);
            intent.putExtra("launchPassGuideFragment", true);
            intent.putExtra("pageLoginType", "pagePwdLogin");
            context.startActivity(intent);
        }
    }

    public static void weakLogout() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("96b64aa9", new Object[0]);
            return;
        }
        // Only the CN login and three cached fields are cleared. The token, Taobao session, ACCS
        // binding, ad caches and IM service stay as they are.
        CnmcLogin.logout();
        getInstance().setUserId(null);
        getInstance().setNickName(null);
        getInstance().setLoginPhone(null);
    }

    private static void unbindAccs(final Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("535eba99", new Object[]{context});
            return;
        }
        try {
            // An AccsException from unbinding is only logged, so the alias removal below still
            // runs.
            ACCSClient.getAccsClient("default").unbindUser();
        } catch (AccsException e) {
            MilavanLog.e(TAG, e.getMessage());
        }
        // The callback only logs the outcome. A failure is neither retried nor reported back to
        // the caller of logout.
        TaobaoRegister.removeAlias(context, new ICallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("d0e393ab", new Object[]{this});
                    return;
                }
                MilavanLog.i("AccsRegiste", "removeAlias onSuccess");
            }

            @Override
            public void onFailure(String str, String str2) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("cccc2dc6", new Object[]{this, str, str2});
                    return;
                }
                MilavanLog.i("AccsRegiste", "removeAlias onFailure  errorCode" + str + " errorMsg " + str2);
            }
        });
        // Logged once removeAlias has been called, whatever the unbind outcome was.
        MilavanLog.d("accmgr", "unbindUser time" + System.currentTimeMillis());
    }
}
