/* Stand-in for the login SDK's account API (a sign-in service): the signed-in account keeps no picture here, so there is no head picture link. */
package com.taobao.login4android.api;

public class Login {

    public static String getHeadPicLink() {
        return null;
    }
}
