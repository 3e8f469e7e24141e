/*
 * Reads env_flag from the stationdata preferences and compares it, ignoring case, with "pre" or
 * "online"; when the flag is absent, both checks return false.
 */
package unnamed;

import android.app.Application;

public class EnvChecker {

    public static boolean isPreEnv(Application application) {
        return application.getSharedPreferences("stationdata", 32768).getString("env_flag", "").equalsIgnoreCase("pre");
    }

    public static boolean isOnlineEnv(Application application) {
        return application.getSharedPreferences("stationdata", 32768).getString("env_flag", "").equalsIgnoreCase("online");
    }
}
