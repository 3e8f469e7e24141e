// Stand-in for the account SDK's login broadcasts (com.taobao.login4android, the maker's; not
// served): the actions the app listens for. Each is sent under its name.
package com.taobao.login4android.broadcast;

public enum LoginAction {
    NOTIFY_LOGIN_SUCCESS,
    NOTIFY_LOGIN_FAILED,
    NOTIFY_LOGIN_CANCEL,
    NOTIFY_LOGOUT,
    NOTIFY_USER_LOGIN,
    NOTIFY_REFRESH_COOKIES,
    NOTIFY_RESET_STATUS
}
