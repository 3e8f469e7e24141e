package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The mini-app container's own preferences: plain string values kept across launches.
 */
public class SpUtils {

    private static final String SP_NAME = "windmill_sp";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        if (context == null) {
            return defValue;
        }
        return getSp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        getSp(context).edit().putString(key, value).apply();
    }
}
