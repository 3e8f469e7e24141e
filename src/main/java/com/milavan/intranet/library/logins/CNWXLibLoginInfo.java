package com.milavan.intranet.library.logins;

import com.taobao.login4android.Login;

/**
 * The intranet library's view of the login: signed in while the account SDK holds a valid session.
 */
public class CNWXLibLoginInfo {
    public static boolean isLogin() {
        return Login.checkSessionValid();
    }
}
