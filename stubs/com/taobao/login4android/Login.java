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
import com.taobao.login4android.session.SessionManager;
import java.util.UUID;
import mtopsdk.mtop.intf.Mtop;

public class Login {
    public static final String ACCOUNT_SETTING = "login.account";

    /** The session store; clearing it drops the signed-in session. */
    public static final SessionManager session = new SessionManager();

    private static Context sContext;
    private static String sNick;
    private static String sLoginToken;

    /** The application the login SDK was started with (null before init). */
    public static Context getApplicationContext() {
        return sContext;
    }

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
        sLoginToken = UUID.randomUUID().toString();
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

    /** The session's ecode: the sessions signed in here carry none. */
    public static String getEcode() {
        return null;
    }

    /** Whether the account's comment name is in use: the accounts given to a run have none. */
    public static boolean getCommentUsed() {
        return false;
    }

    /** The token of the current login, for signing in again later; none without a session. */
    public static String getLoginToken() {
        return checkSessionValid() ? sLoginToken : null;
    }

    /** The single-sign-on token of the current login (the login token here); none without a session. */
    public static String getSsoToken() {
        return getLoginToken();
    }

    /** A fresh token, good once, for another service's login; none without a session. */
    public static String getOneTimeToken() {
        return checkSessionValid() ? UUID.randomUUID().toString() : null;
    }

    /** The account given to this run has no phone number. */
    public static String getLoginPhone() {
        return null;
    }

    /** The signed-in account keeps no picture here (see the account API stand-in). */
    public static String getHeadPicLink() {
        return com.taobao.login4android.api.Login.getHeadPicLink();
    }

    /** Cookies written less than this long ago are not written again. */
    private static final long COOKIE_REFRESH_INTERVAL = 30 * 60 * 1000L;

    /**
     * Writes the current session id into the web views' cookie store as the taobao domain's
     * cookie2, the cookie the app's pages compare with the session; nothing without a session, nor
     * within half an hour of the last time (LoginStatus.setLastRefreshCookieTime moves that back).
     */
    public static void refreshCookies() {
        long now = System.currentTimeMillis();
        if (!checkSessionValid() || now - LoginStatus.getLastRefreshCookieTime() < COOKIE_REFRESH_INTERVAL) {
            return;
        }
        LoginStatus.setLastRefreshCookieTime(now);
        android.webkit.CookieManager.getInstance().setCookie(".taobao.com", "cookie2=" + getSid());
    }

    public static void logout(Context context) {
        Mtop.instance(null).logout();
        sNick = null;
        sLoginToken = null;
        send(LoginAction.NOTIFY_LOGOUT);
    }

    private static void send(LoginAction action) {
        if (sContext != null) {
            LocalBroadcastManager.getInstance(sContext).sendBroadcast(new Intent(action.name()));
        }
    }
}
