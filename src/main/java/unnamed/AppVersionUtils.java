package unnamed;

import android.content.Context;

import com.milavan.wireless.utils.AppUtils;

/**
 * The app's version as the older screens show it.
 */
public class AppVersionUtils {

    /** The version name of the installed app (AppUtils.getAppVerName). */
    public static String getVersionName(Context context) {
        return AppUtils.getAppVerName(context);
    }
}
