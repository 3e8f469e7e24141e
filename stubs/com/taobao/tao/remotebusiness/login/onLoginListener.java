// Stand-in for the maker's backend gateway SDK (com.taobao.tao.remotebusiness): told how a login that
// the gateway asked the app for ended.
package com.taobao.tao.remotebusiness.login;

public interface onLoginListener {

    void onLoginSuccess();

    void onLoginFail();

    void onLoginCancel();
}
