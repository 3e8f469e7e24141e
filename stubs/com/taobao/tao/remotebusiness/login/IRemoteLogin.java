// Stand-in for the maker's backend gateway SDK (com.taobao.tao.remotebusiness): the app's login as the
// gateway sees it (registered with RemoteLogin.setLoginImpl).
package com.taobao.tao.remotebusiness.login;

public interface IRemoteLogin {

    void login(onLoginListener listener, boolean showLoginUI);

    boolean isSessionValid();

    boolean isLogining();

    LoginContext getLoginContext();

    /** getLoginContext under the name that part of the app calls. */
    default LoginContext a() {
        return getLoginContext();
    }
}
