/*
 * Reports login state by asking the login library whether the current session is valid.
 */
package unnamed;

import com.taobao.login4android.Login;

public class LoginStatusChecker {
    public static boolean isLogin() {
        return Login.checkSessionValid();
    }
}
