// Stand-in for the maker's backend gateway SDK (mtopsdk): small settings kept in the app's
// SharedPreferences, one file per store name.
package mtopsdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigStoreManager {

    private static final ConfigStoreManager INSTANCE = new ConfigStoreManager();

    public static ConfigStoreManager getInstance() {
        return INSTANCE;
    }

    public String getConfigItem(Context context, String storeName, String keyPrefix, String key) {
        if (context == null || StringUtils.isBlank(storeName) || StringUtils.isBlank(key)) {
            return null;
        }
        return context.getSharedPreferences(storeName, Context.MODE_PRIVATE).getString(keyPrefix + key, null);
    }

    public boolean saveConfigItem(Context context, String storeName, String keyPrefix, String key, String value) {
        if (context == null || StringUtils.isBlank(storeName) || StringUtils.isBlank(key)) {
            return false;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(storeName, Context.MODE_PRIVATE).edit();
        editor.putString(keyPrefix + key, value);
        return editor.commit();
    }
}
