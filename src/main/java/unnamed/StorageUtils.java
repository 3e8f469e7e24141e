/*
 * Stores string values in private SharedPreferences files named by domain. An empty or null domain
 * maps to a shared default file named "hybrid_data". All three methods open the file the same way,
 * so a value saved under a domain is read and removed under that same domain.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class StorageUtils {

    public static void saveStorage(Context context, String domain, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(TextUtils.isEmpty(domain) ? "hybrid_data":domain, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String loadStorage(Context context, String domain, String key) {
        // A missing key reads as an empty string, so a stored empty string and an absent key look
        // the same.
        return context.getSharedPreferences(TextUtils.isEmpty(domain) ? "hybrid_data":domain, Context.MODE_PRIVATE).getString(key, "");
    }

    public static boolean removeStorage(Context context, String domain, String key) {
        // Returns true once the removal is queued with apply, and false only if opening or editing
        // the file throws.
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(TextUtils.isEmpty(domain) ? "hybrid_data":domain, Context.MODE_PRIVATE).edit();
            editor.remove(key);
            editor.apply();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
