package unnamed;

import com.milavan.log.MilavanLog;

/**
 * Logs that a login button on the login guide pages was tapped.
 */
public class LoginClickLogger {

    private static final String TAG = "LoginClickLogger";

    public static void logClick() {
        MilavanLog.i(TAG, "login button clicked");
    }
}
