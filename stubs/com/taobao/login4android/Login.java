// Stand-in for the account SDK's login entry (com.taobao.login4android, the maker's; not served).
// There is no session until the app's own login flow hands one to the gateway
// (Mtop.registerSessionInfo); the session checks here read that one session.
// No sign-in screen here: login() signs in the account that this run gives (the setting
// `login.account`, a Java system property or the environment variable LOGIN_ACCOUNT, as
// `userId` or `userId:nick`), hands its session to the gateway and broadcasts
// NOTIFY_LOGIN_SUCCESS; with no account given it broadcasts NOTIFY_LOGIN_CANCEL.
package com.taobao.login4android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.constants.LoginStatus;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;
import com.taobao.login4android.session.ISession;
import java.util.UUID;
import mtopsdk.mtop.intf.Mtop;

public class Login {
    public static final String ACCOUNT_SETTING = "login.account";

    private static Context sContext;
    private static String sNick;

    public static boolean checkSessionValid() {
        return Mtop.instance(null).isSessionValid();
    }

    public static void init(Context context, String appKey, String appVersion, LoginEnvType envType) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void init(Context context, String appKey, String appVersion, LoginEnvType envType,
                            DefaultTaobaoAppProvider appProvider) {
        init(context, appKey, appVersion, envType);
    }

    public static void init(Context context, String appKey, String appVersion, LoginEnvType envType,
                            ISession session, DefaultTaobaoAppProvider appProvider) {
        init(context, appKey, appVersion, envType);
    }

    public static void login(boolean showUI) {
        LoginStatus.setLogining(true);
        String account = System.getProperty(ACCOUNT_SETTING);
        if (account == null || account.length() == 0) {
            account = System.getenv("LOGIN_ACCOUNT");
        }
        if (account == null || account.length() == 0) {
            LoginStatus.setLogining(false);
            send(LoginAction.NOTIFY_LOGIN_CANCEL);
            return;
        }
        int colon = account.indexOf(':');
        String userId = colon < 0 ? account : account.substring(0, colon);
        sNick = colon < 0 ? userId : account.substring(colon + 1);
        Mtop.instance(null).registerSessionInfo(UUID.randomUUID().toString(), null, userId);
        LoginStatus.setLogining(false);
        send(LoginAction.NOTIFY_LOGIN_SUCCESS);
    }

    public static void login(boolean showUI, Bundle extras) {
        login(showUI);
    }

    public static String getUserId() {
        return Mtop.instance(null).getUserId();
    }

    public static String getSid() {
        return Mtop.instance(null).getSid();
    }

    public static String getNick() {
        return checkSessionValid() ? sNick : null;
    }

    /** A token of the current session (its sid) for another service's login; none without a session. */
    public static void applyToken(com.taobao.login4android.login.InternalTokenCallback callback) {
        if (callback == null) {
            return;
        }
        if (checkSessionValid()) {
            callback.onSucess(getSid());
        } else {
            callback.onFail("NO_SESSION", "not logged in");
        }
    }

    public static void logout(Context context) {
        Mtop.instance(null).logout();
        sNick = null;
        send(LoginAction.NOTIFY_LOGOUT);
    }

    private static void send(LoginAction action) {
        if (sContext != null) {
            LocalBroadcastManager.getInstance(sContext).sendBroadcast(new Intent(action.name()));
        }
    }
}
