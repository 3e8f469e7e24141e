/*
 * Folds every non-success event into onFailed(LoginAction). Its final overrides leave subclasses
 * only onSuccess and onFailed(action) to implement.
 */
package com.milavan.intranet.library.logins;

import com.taobao.login4android.broadcast.LoginAction;

public class CNWXLibSimpleLoginCallBack extends CNWXCommonLoginCallBack{

    @Override
    public void onSuccess() {
    }

    public void onFailed(LoginAction action){

    }

    @Override
    public final void onFailed() {
        onFailed(LoginAction.NOTIFY_LOGIN_FAILED);
    }

    @Override
    public final void onCancel() {
        onFailed(LoginAction.NOTIFY_LOGIN_CANCEL);
    }

    @Override
    public final void onLogout() {
        onFailed(LoginAction.NOTIFY_LOGOUT);
    }

    @Override
    public final void isInLogin() {
        // Login in progress also arrives in onFailed, tagged NOTIFY_LOGIN_SUCCESS, so handlers
        // must check the action to tell it from a real failure.
        onFailed(LoginAction.NOTIFY_LOGIN_SUCCESS);
    }
}
