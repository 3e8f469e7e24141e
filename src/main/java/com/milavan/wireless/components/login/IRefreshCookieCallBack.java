package com.milavan.wireless.components.login;

/**
 * Told once whether a login cookie refresh (LoginRegister.onRefreshResult) succeeded.
 */
public interface IRefreshCookieCallBack {
    void refreshSuccess();

    void refreshFail();
}
