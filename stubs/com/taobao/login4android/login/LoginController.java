package com.taobao.login4android.login;

import android.content.Context;

import com.taobao.login4android.Login;

/**
 * Stand-in for the login SDK's login controller: opening the login page is the app's own login
 * flow, so it signs in through {@link Login#login(boolean)} (the account a run gives, or a
 * cancel). No login history is kept on this machine, so there is none to clear.
 */
public class LoginController {

    private static final LoginController INSTANCE = new LoginController();

    public static LoginController getInstance() {
        return INSTANCE;
    }

    public void openLoginPage(Context context) {
        Login.login(true);
    }

    public void clearLoginInfo(String userId) {
    }
}
