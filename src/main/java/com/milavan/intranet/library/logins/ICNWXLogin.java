package com.milavan.intranet.library.logins;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;
import com.taobao.login4android.session.ISession;

/**
 * The intranet library's login: set-up, login receivers and callbacks, and the login and logout
 * calls (CNWXCommonLogin.getInstance()).
 */
public interface ICNWXLogin {
    void init(Application application);

    ICNWXLogin init(Application application, LoginEnvType envType, String appKey);

    ICNWXLogin init(Application application, String appKey, String appVersion, LoginEnvType envType,
                    ISession provider, DefaultTaobaoAppProvider appProvider);

    ICNWXLogin registerLoginReceiver(Activity activity, BroadcastReceiver receiver);

    ICNWXLogin unregisterLoginReceiver(Activity activity, BroadcastReceiver receiver);

    ICNWXLogin registerGlobalCallback(ICNWXLoginCallBack rootCallback);

    ICNWXLogin unregisterGlobalCallback();

    void autoLogin(ICNWXLoginCallBack callBack);

    void login(ICNWXLoginCallBack callBack);

    void forceLogin(ICNWXLoginCallBack callBack);

    void removeCallback(ICNWXLoginCallBack callBack);

    void forceAutoLogin(ICNWXLoginCallBack callBack);

    void logoutThenLogin(ICNWXLoginCallBack callBack, Context context);

    void logout(ICNWXLoginCallBack callBack);

    void logout();

    void isInLogin();
}
