/* Stand-in for the login SDK's SSO sign-in: SSO never succeeds here (see SsoLogin), so these are
 * never reached with a real result; they start no session. */
package com.taobao.android;

import android.app.Activity;
import android.os.Bundle;

import com.ali.user.mobile.model.LoginParam;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;

public class TBSsoLogin {

    public static void login(Activity activity, Bundle ssoResult, ISsoRemoteParam param) {
    }

    public static void loginWithAuthCode(Activity activity, String authCode, String desKey) {
    }

    /** Continues an SSO sign-in after its web page; never reached with a real result here. */
    public static void loginAfterH5(Activity activity, LoginParam loginParam) {
    }
}
