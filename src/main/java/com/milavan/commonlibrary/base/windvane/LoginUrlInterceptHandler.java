package com.milavan.commonlibrary.base.windvane;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

public class LoginUrlInterceptHandler {
    private Activity mActivity;
    private LoginBroadcastReceiver loginReceiver;
    private LoginCallBack callBack;

    public LoginUrlInterceptHandler(Activity activity) {
        this.mActivity = activity;
        loginReceiver = new LoginBroadcastReceiver();
    }

    public void registerLoginCallBack(LoginCallBack callback){
        this.callBack = callback;
        LoginBroadcastHelper.registerLoginReceiver(mActivity, loginReceiver);
    }

    public void unregisterLoginReceiver() {
        LoginBroadcastHelper.unregisterLoginReceiver(mActivity, loginReceiver);
    }

    private class LoginBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }

            LoginAction action = LoginAction.valueOf(intent.getAction());
            if (null == action) {
                return;
            }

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
