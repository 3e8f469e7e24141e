// Stand-in for the account SDK's entry (com.ali.user.mobile.common.api.AliUserLogin): keeps the
// login-page look (LoginApprearanceExtensions) that the app installs for its login pages.
package com.ali.user.mobile.common.api;

public class AliUserLogin {

    public static volatile LoginApprearanceExtensions mAppreanceExtentions;

    public static void setLoginAppreanceExtions(LoginApprearanceExtensions extensions) {
        mAppreanceExtentions = extensions;
    }

    /** The login page is the app's own login flow: it signs in through the login stand-in. */
    public void openLoginPage(android.content.Context context) {
        com.taobao.login4android.Login.login(true);
    }
}
