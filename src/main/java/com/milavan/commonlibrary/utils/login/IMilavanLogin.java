package com.milavan.commonlibrary.utils.login;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;

import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;
import com.taobao.login4android.session.ISession;

/**
 * The app's login front (MilavanLogin.getInstance()): set-up, login receivers, the global and
 * one-shot callbacks, and the login and logout calls.
 */
public interface IMilavanLogin {
    IMilavanLogin init(Application application, LoginEnvType env);

    IMilavanLogin init(Application application, String ttId, String appVersion,
                       LoginEnvType env, ISession session, DefaultTaobaoAppProvider taobaoProvider);

    IMilavanLogin registerLoginReceiver(Activity activity, BroadcastReceiver receiver);

    IMilavanLogin unregisterLoginReceiver(Activity activity, BroadcastReceiver receiver);

    IMilavanLogin registerGlobalCallback(ILoginCallBack callback);

    IMilavanLogin unregisterGlobalCallback();

    void autoLogin(ILoginCallBack callback);

    void login(ILoginCallBack callback);

    void forceLogin(ILoginCallBack callback);

    void removeCallback(ILoginCallBack callback);

    void forceAutoLogin(ILoginCallBack callback);

    void logoutThenLogin(ILoginCallBack callback, Context context);

    void logout(ILoginCallBack callback);

    void logout();

    void isInLogin();
}
