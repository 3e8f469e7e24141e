/* Stand-in for the login SDK's account API (a sign-in service): the signed-in account keeps no picture here, so there is no head picture link.
 * Sign-in, sign-out and the session's sid, nick and user id are handed on to the login stand-in (com.taobao.login4android.Login). */
package com.taobao.login4android.api;

public class Login {

    public static String getHeadPicLink() {
        return null;
    }

    public static void login(boolean showUI) {
        com.taobao.login4android.Login.login(showUI);
    }

    /** Ends the session; the flag (whether to show the sign-in page after) has no page to show here. */
    public static void logout(boolean showLoginUI) {
        com.taobao.login4android.Login.logout(null);
    }

    public static String getSid() {
        return com.taobao.login4android.Login.getSid();
    }

    public static String getNick() {
        return com.taobao.login4android.Login.getNick();
    }

    public static String getUserId() {
        return com.taobao.login4android.Login.getUserId();
    }
}
