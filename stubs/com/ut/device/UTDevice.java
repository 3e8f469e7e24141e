// Stand-in for the maker's device-id SDK (com.ut.device): the device id of this install, made once
// from random bytes and kept in the app's SharedPreferences.
package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

public class UTDevice {

    private static final String STORE = "ut_device";
    private static final String KEY = "utdid";
    private static volatile String utdid;

    public static String getUtdid(Context context) {
        if (utdid != null || context == null) {
            return utdid;
        }
        synchronized (UTDevice.class) {
            if (utdid == null) {
                SharedPreferences store = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
                String id = store.getString(KEY, null);
                if (id == null) {
                    byte[] bytes = new byte[18];
                    new SecureRandom().nextBytes(bytes);
                    id = Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.URL_SAFE);
                    store.edit().putString(KEY, id).apply();
                }
                utdid = id;
            }
            return utdid;
        }
    }
}
