/*
 * Broadcast receiver that turns the SDK's login actions into calls on one ICNWXLoginCallBack. It
 * handles login success, cancel, failure and logout, and returns early for a null intent.
 */
package com.milavan.intranet.library.logins;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taobao.login4android.broadcast.LoginAction;

public class CNWXDefaultLoginBroadcastReceiver extends BroadcastReceiver{

    private final ICNWXLoginCallBack callBack;

    public CNWXDefaultLoginBroadcastReceiver(ICNWXLoginCallBack callBack){
        this.callBack = callBack;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent){
            return;
        }
        // The intent's action string is matched by name against the LoginAction constants.
        LoginAction action = LoginAction.valueOf(intent.getAction());
        if (null == action){
            return;
        }

        // Actions other than these four are ignored, and a null callback skips the call without
        // error.
        switch (action){
            case NOTIFY_LOGIN_SUCCESS:
                if (null != callBack){
                    callBack.onSuccess();
                }
                break;
            case NOTIFY_LOGIN_CANCEL:
                if (null != callBack){
                    callBack.onCancel();
                }
                break;
            case NOTIFY_LOGIN_FAILED:
                if (null != callBack){
                    callBack.onFailed();
                }
                break;
            case NOTIFY_LOGOUT:
                if (null != callBack){
                    callBack.onLogout();
                }
                break;
        }
    }
}
