/*
 * Reads the TTID string from the "stationdata" shared preferences. If the key is absent, or the
 * lookup throws (the exception is swallowed), the fixed default string is returned instead.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

public class AppConfigUtil {

    private static DisplayMetrics displayMetrics = new DisplayMetrics();
    private static boolean shouldCloseWebViewHWA = false;
    private static boolean checkedWebViewHWA = false;

    public static String getTTID(Application context) {
        String ttid = "milavan_android_default_ttid";
        try {
            ttid =context.getSharedPreferences("stationdata", Context.MODE_APPEND).getString("TTID_KEY",ttid);
        }catch (Exception e){
        }
        return ttid;
    }

}
