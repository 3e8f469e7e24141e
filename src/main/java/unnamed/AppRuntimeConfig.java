/*
 * Reads the TTID from the "stationdata" preferences of the given application and falls back to a
 * fixed default string.
 */
package unnamed;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

public class AppRuntimeConfig {

    private static DisplayMetrics dm = new DisplayMetrics();
    private static boolean checkedWebViewHWA = false;
    private static boolean shouldCloseWebViewHWA = false;


    public static String getTTID(Application app) {
        String ttid = "demo_android_default_ttid";
        try {
            SharedPreferences mStationDataStorage = app.getSharedPreferences("stationdata", 32768);
            // Any failure while opening or reading the preferences is swallowed, so the default
            // value is returned instead.
            ttid = mStationDataStorage.getString("TTID_KEY", ttid);
        } catch (Exception e) {
        }
        return ttid;
    }

}
