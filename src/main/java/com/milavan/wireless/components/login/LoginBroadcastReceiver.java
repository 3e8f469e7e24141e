/*
 * Turns login broadcasts into app-wide state changes. On success, onReceive stores the user id and
 * nick in several holders, binds the user to ACCS and posts events. It also notifies the login
 * callbacks and may start the chat setup. A failed login and a logout both go through
 * clearLoginState, which undoes that state and then posts LogoutEvent and ResetEvent. The two
 * cases differ only in the device-info upload type they send. A cancel only notifies failure and
 * shows UI, without clearing anything. User-login, cookie-refresh and reset actions only log, post
 * a hide event or relay a refresh result.
 */
package com.milavan.wireless.components.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.components.rpverify.RPVerifyStatus;
import com.milavan.wireless.eventbus.event.LoginSuccessEvent;
import com.milavan.wireless.eventbus.event.LogoutEvent;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsException;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;

import de.greenrobot.event.EventBus;

import unnamed.AppContext;
import unnamed.AppLogger;
import unnamed.ClearEvent;
import unnamed.ContactsDownloader;
import unnamed.DeviceInfoUploader;
import unnamed.HideEvent;
import unnamed.LoginManager;
import unnamed.PropertyHolder;
import unnamed.RPVerifyManager;
import unnamed.ResetEvent;
import unnamed.RpVerifyStatusHolder;
import unnamed.ServiceRegistry;
import unnamed.ShowEvent;
import unnamed.UtTracker;
import unnamed.WangXinManager;

public class LoginBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = LoginBroadcastReceiver.class.getSimpleName();

    /**
     * Kept from construction and used by clearLoginState to reach the default SharedPreferences;
     * it is separate from the context that onReceive is given.
     */
    private final Context context;

    public LoginBroadcastReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // The intent's action string must exactly match a LoginAction constant name, since
        // Enum.valueOf throws for any other name.
        LoginAction action = LoginAction.valueOf(intent.getAction());
        if (null != action) {
            AppLogger.info("login", "LoginBroadcastReceiver onReceive LoginAction " + action.toString());
            switch (action) {
                case NOTIFY_LOGIN_SUCCESS:
                    AppLogger.info("guoguo_login", "login success");
                    // The id and nick are stored before LoginSuccessEvent is posted, so
                    // subscribers that read RuntimeUtils see the new account.
                    RuntimeUtils.getInstance().setUserId(Login.getUserId());
                    RuntimeUtils.getInstance().setNickName(Login.getNick());
                    EventBus.getDefault().post(new LoginSuccessEvent());
                    LoginManager.getInstance().notifyLoginSuccess();
                    // Callbacks waiting on the app's LoginRegister hear the outcome too.
                    LoginRegister.getInstance().notifyLoginOK();
                    // Binds the user to the ACCS client whose app key matches the current stage; a
                    // bind failure is only printed, and the rest of the success handling still
                    // runs.
                    try {
                        MilavanApplication mApp = MilavanApplication.getInstance();
                        ACCSClient.getAccsClient(AppUtils.getAppkey(mApp.getStage())).bindUser(Login.getUserId());
                    } catch (AccsException e) {
                        e.printStackTrace();
                    }

                    PropertyHolder.getInstance().setUserId(Login.getUserId());
                    // Chat setup needs both a non-empty nick and a non-empty one-time token; the
                    // local named userId actually holds the nick.
                    if (!TextUtils.isEmpty(Login.getNick())) {
                        String userId = Login.getNick();
                        String oneTimeToken = Login.getOneTimeToken();
                        if (!TextUtils.isEmpty(oneTimeToken)){
                            WangXinManager.setup(MilavanApplication.getInstance(), userId, oneTimeToken);
                        }
                    }
                    AppContext.getInstance().setNick(Login.getNick());
                    ServiceRegistry.getBghService().refresh();
                    MotuCrashReporter.getInstance().setUserNick(Login.getNick());

                    // Every verification result is posted as an RpVerifyStatusHolder and its
                    // status is saved under user_rp_status, the same key that clearLoginState
                    // later resets to CNAUDIT_NOT.
                    RPVerifyManager.getInstance().setCallback(new RPVerifyManager.VerifyCallback() {
                        @Override
                        public void verifyResult(RPVerifyStatus verifyStatus) {
                            EventBus.getDefault().post(new RpVerifyStatusHolder(verifyStatus));
                            SharedPreUtils.getInstance().saveStorage("user_rp_status", verifyStatus.getStatus());
                        }
                    });

                    EventBus.getDefault().post(new ClearEvent());
                    UtTracker.getInstance().updateUserAccount(Login.getNick(), Login.getUserId());
                    break;
                case NOTIFY_LOGIN_FAILED:
                    AppLogger.info("login", "login failed");
                    clearLoginState();
                    // Type 2 marks a failed login; the logout branch below sends type 1 after the
                    // same cleanup.
                    DeviceInfoUploader.uploadDeviceInfoWithType(2);
                    break;
                // A cancel leaves the stored user state as it is; it only shows UI and tells both
                // callback holders that login failed.
                case NOTIFY_LOGIN_CANCEL:
                    AppLogger.info("login", "login cancel");
                    EventBus.getDefault().post(new ShowEvent());
                    LoginManager.getInstance().notifyLoginFailure();
                    LoginRegister.getInstance().notifyLoginFailed();
                    break;
                case NOTIFY_LOGOUT:
                    AppLogger.info("login", "login Logout");
                    clearLoginState();
                    DeviceInfoUploader.uploadDeviceInfoWithType(1);
                    break;
                case NOTIFY_USER_LOGIN:
                    AppLogger.info("login", "notify user login");
                    EventBus.getDefault().post(new HideEvent());
                    break;
                case NOTIFY_REFRESH_COOKIES: {
                    AppLogger.info("login", "notify refresh cookie");
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        // getBoolean yields false when the extras lack refreshResult; with no
                        // extras at all, LoginManager is not told anything.
                        boolean result = bundle.getBoolean("refreshResult");
                        LoginManager.getInstance().notifyRefreshResult(result);
                    }
                    break;
                }
                // A reset is only logged; no state is touched.
                case NOTIFY_RESET_STATUS:
                    AppLogger.info("login", "notify reset status");
                    break;
            }
        }
    }

    /**
     * Reverses what a login success set up, and also resets the verification status, student flags
     * and address-sync flag.
     */
    private void clearLoginState() {
        EventBus.getDefault().post(new RpVerifyStatusHolder(RPVerifyStatus.CNAUDIT_NOT));
        SharedPreUtils.getInstance().saveStorage("user_rp_status", RPVerifyStatus.CNAUDIT_NOT.getStatus());
        // This must run before the user id is cleared on the next line, because it looks up the
        // cached-time entry by the current id; zero marks that user's cached info as stale.
        SharedPreUtils.getInstance().setUserInfoCachedTime(RuntimeUtils.getInstance().getUserId(), 0L);
        RuntimeUtils.getInstance().setUserId(null);
        RuntimeUtils.getInstance().setNickName(null);
        EventBus.getDefault().post(new LogoutEvent());
        LoginManager.getInstance().notifyLoginFailure();
        LoginRegister.getInstance().notifyLoginFailed();
        CDSSContext.unbindUser();
        PropertyHolder.getInstance().setUserId(null);
        ContactsDownloader.destroy();
        MotuCrashReporter.getInstance().setUserNick("defaultUserName");
        //清理学生认证的dialog状态
        SharedPreUtils.getInstance().setIsStudent(false);
        SharedPreUtils.getInstance().showStudentDialogStatusChanged(false);
        // Uses the context stored at construction, not the one passed to onReceive.
        SharedPreferences globalSettings = PreferenceManager.getDefaultSharedPreferences(context);
        globalSettings.edit().putBoolean("hasSynAddress", false).apply();

        // ResetEvent is posted last, after every store has been cleared, so its listeners see the
        // logged-out state.
        EventBus.getDefault().post(new ResetEvent());

    }
}
