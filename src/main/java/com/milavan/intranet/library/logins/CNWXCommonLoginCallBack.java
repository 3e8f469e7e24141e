/*
 * Adapter for ICNWXLoginCallBack whose five methods do nothing, so subclasses override only the
 * events they need.
 */
package com.milavan.intranet.library.logins;

public class CNWXCommonLoginCallBack implements ICNWXLoginCallBack {
    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void isInLogin() {

    }
}
