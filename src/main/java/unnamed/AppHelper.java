/*
 * Reads the installed app's version name through the PackageManager and logs it, returning an
 * empty string whenever the lookup cannot be made.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppHelper {

    public static String getAppVersion(Context context) {
        // Stays empty when context is null, the package manager is null or the package is not
        // found.
        String appVersion = "";
        if (context != null) {
            try {
                if (context.getPackageManager() != null
                        && context.getPackageManager().getPackageInfo(context.getPackageName(), 0) != null) {
                    appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    DoradoLog.info("INIT", "getAppVersion {}", appVersion);
                }
            } catch (PackageManager.NameNotFoundException e) {
                DoradoLog.error("AppHelper", "AppHelper.getAppVersion fail", e);
            }
        }
        return appVersion;
    }
}
