/*
 * Narrows the callback to onSuccess plus one onFailed(LoginAction) hook; the final overrides route
 * failure, cancel, logout and in-progress into it, each tagged with a LoginAction.
 */
package com.milavan.commonlibrary.utils.login;

import com.taobao.login4android.broadcast.LoginAction;

public class SimpleLoginCallBack extends LoginCallBack {

    @Override
    public void onSuccess() {

    }

    /**
     * The only hook subclasses can override for non-success events; the action tells which event
     * arrived.
     */
    public void onFailed(LoginAction loginAction) {

    }

    @Override
    public final void onFailed() {
        this.onFailed(LoginAction.NOTIFY_LOGIN_FAILED);
    }

    @Override
    public final void onCancel() {
        this.onFailed(LoginAction.NOTIFY_LOGIN_CANCEL);
    }

    @Override
    public final void onLogout() {
        this.onFailed(LoginAction.NOTIFY_LOGOUT);
    }

    @Override
    public final void isInLogin() {
        this.onFailed(LoginAction.NOTIFY_LOGIN_SUCCESS);
    }
}
