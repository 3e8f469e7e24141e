/*
 * Accepts a version only if it parses as a float of at least 2.9. For example, "3.10" parses as
 * 3.1 and passes, while "abc" throws and returns false.
 */
package unnamed;

import android.text.TextUtils;

public class VersionChecker {
    public static boolean isVersionSupported(String version) {
        if (TextUtils.isEmpty(version))
            return false;
        try {
            float versionNum = Float.parseFloat(version);
            return versionNum >= 2.9;
        } catch (Exception e) {
            return false;
        }
    }
}
