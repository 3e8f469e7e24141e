/* Stand-in for the mPaaS storage SDK's preference files by name (Android's private preferences);
 * null with no context. */
package com.alipay.android.phone.mobilesdk.storage.sp;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SharedPreferencesManager {

    private static final Map<String, APSharedPreferences> files = new HashMap<>();

    public static synchronized APSharedPreferences getInstance(Context context, String name) {
        if (context == null || name == null) return null;
        APSharedPreferences sp = files.get(name);
        if (sp == null) {
            sp = new APSharedPreferences(context.getSharedPreferences(name, Context.MODE_PRIVATE));
            files.put(name, sp);
        }
        return sp;
    }
}
