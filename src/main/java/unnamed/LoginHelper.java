/*
 * Static pass-throughs to Login for the session validity check and the current user id.
 */
package unnamed;

import com.taobao.login4android.Login;

public class LoginHelper {

    public static boolean isLogin() {
        boolean result=Login.checkSessionValid();
        return result;
    }

    public static String getUserId() {
        return Login.getUserId();
    }

}
