package com.milavan.cnloginsdk.customer.sdk;

import com.taobao.login4android.Login;

/**
 * The customer app's login entry: starts the account SDK's login, ends the session and tells
 * whether one is open. The session itself is the account SDK's.
 */
public class CnmcLogin {

    public static void login() {
        Login.login(true);
    }

    public static void logout() {
        Login.logout(null);
    }

    public static boolean checkSessionValid() {
        return Login.checkSessionValid();
    }
}
