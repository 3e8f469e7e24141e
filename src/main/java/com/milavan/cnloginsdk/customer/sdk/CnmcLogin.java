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

    /** Writes the open session into the web cookies again, so pages see the signed-in user. */
    public static void refreshSessionOfCookie() {
        Login.refreshCookies();
    }

    public static boolean checkSessionValid() {
        return Login.checkSessionValid();
    }
}
