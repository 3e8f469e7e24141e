package com.milavan.wireless.utils;

import android.text.TextUtils;

import com.taobao.login4android.Login;

import mtopsdk.mtop.intf.Mtop;

/**
 * Reads the logged-in user's fields from the session that the app's login flow hands to the
 * gateway (Mtop.registerSessionInfo). With no session every getter answers null.
 */
public class LoginUserInfoUtils {
    private static volatile LoginUserInfoUtils instance;

    public interface HeaderFetchCallback {
        void onFetch(String avatar);
    }

    private LoginUserInfoUtils() {
    }

    public static LoginUserInfoUtils getInstance() {
        if (instance == null) {
            synchronized (LoginUserInfoUtils.class) {
                if (instance == null) {
                    instance = new LoginUserInfoUtils();
                }
            }
        }
        return instance;
    }

    public boolean checkSessionValid() {
        return Login.checkSessionValid();
    }

    public boolean checkCNSessionValid() {
        return checkSessionValid() && !TextUtils.isEmpty(getCNUserId());
    }

    /** The gateway session (its id), or null when nobody is logged in. */
    public String getSession() {
        return checkSessionValid() ? Mtop.instance(null).getSid() : null;
    }

    public String getSessionId() {
        return getSession();
    }

    public String getUserId() {
        return checkSessionValid() ? Mtop.instance(null).getUserId() : null;
    }

    public String getCNUserId() {
        return getUserId();
    }

    /** The gateway session carries no nick; the login flow keeps none here either. */
    public String getNickName() {
        return null;
    }

    /** The session holds no head picture link, so the callback gets null. */
    public void getHeadAvatarRealTime(HeaderFetchCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onFetch(null);
    }
}
