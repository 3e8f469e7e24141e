/*
 * Turns login broadcasts into calls on a LoginCallback. The intent's action string is mapped to a
 * LoginAction constant. Login success, cancel, failure and logout each trigger the matching
 * callback method, and any other constant is ignored.
 */
package com.milavan.commonlibrary.utils.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taobao.login4android.broadcast.LoginAction;

import unnamed.LoginCallback;

public class DefaultLoginBroadcastReceiver extends BroadcastReceiver {

    /**
     * May be null: every branch checks it first, so with a null callback a received broadcast
     * triggers no callback.
     */
    private final LoginCallback callBack;

    public DefaultLoginBroadcastReceiver(LoginCallback callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // The action string is looked up by name among the LoginAction constants, so it has to
            // equal a constant's name exactly.
            LoginAction action = LoginAction.valueOf(intent.getAction());
            if (action != null) {
                switch (action) {
                    case NOTIFY_LOGIN_SUCCESS:
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                        break;

                    case NOTIFY_LOGIN_CANCEL:
                        if (callBack != null) {
                            callBack.onCancel();
                        }
                        break;

                    case NOTIFY_LOGIN_FAILED:
                        if (callBack != null) {
                            callBack.onFailed();
                        }
                        break;
                    case NOTIFY_LOGOUT:
                        if (callBack != null) {
                            callBack.onLogout();
                        }
                        break;
                    // Any other LoginAction constant produces no callback.
                    default:
                        break;
                }
            }
        }
    }
}
