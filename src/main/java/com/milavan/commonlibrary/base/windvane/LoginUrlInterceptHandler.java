/*
 * Connects one callback to the login library's broadcasts so a caller learns whether a sign-in
 * succeeded or failed. Registering stores the callback and starts the receiver. When the receiver
 * sees a success or failure broadcast, it calls the stored callback and unregisters itself. Only
 * one callback is held at a time, so a newer registration replaces the older one.
 */
package com.milavan.commonlibrary.base.windvane;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

public class LoginUrlInterceptHandler {
    private Context mActivity;
    private LoginBroadcastReceiver loginReceiver;
    private LoginCallBack callBack;

    /**
     * The single receiver is created once and reused for every registration and unregistration.
     */
    public LoginUrlInterceptHandler(Context activity) {
        this.mActivity = activity;
        loginReceiver = new LoginBroadcastReceiver();
    }

    /**
     * Overwrites any earlier callback before it registers the receiver again.
     */
    public void registerLoginCallBack(LoginCallBack callback){
        this.callBack = callback;
        LoginBroadcastHelper.registerLoginReceiver(mActivity, loginReceiver);
    }

    public void unregisterLoginReceiver() {
        LoginBroadcastHelper.unregisterLoginReceiver(mActivity, loginReceiver);
    }

    /**
     * Starts the sign-in and tells the callback how it ended.
     */
    public void startLogin(LoginCallBack callback) {
        registerLoginCallBack(callback);
        Login.login(true);
    }

    /**
     * Behaves exactly like startLogin.
     */
    public void doLogin(LoginCallBack callback) {
        startLogin(callback);
    }

    /**
     * Forgets the callback and stops listening, so an earlier page is not told of a later sign-in.
     */
    public void reset() {
        callBack = null;
        unregisterLoginReceiver();
    }

    private class LoginBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }

            // The broadcast's action string is matched by name against the LoginAction constants.
            LoginAction action = LoginAction.valueOf(intent.getAction());
            if (null == action) {
                return;
            }

            // Only the success and failure actions are handled; any other action is ignored and
            // the receiver stays registered. After either outcome the receiver stops listening,
            // but the callback stays stored until the next registration or reset.
            switch (action) {
                case NOTIFY_LOGIN_SUCCESS:
                    if (callBack != null) {
                        callBack.onSuccess();
                    }
                    unregisterLoginReceiver();
                    break;
                case NOTIFY_LOGIN_FAILED:
                    if (callBack != null) {
                        callBack.onFailture();
                    }
                    unregisterLoginReceiver();
                    break;
                default:
                    break;
            }
        }
    }

    public interface LoginCallBack {
        void onSuccess();

        void onFailture();
    }
}
