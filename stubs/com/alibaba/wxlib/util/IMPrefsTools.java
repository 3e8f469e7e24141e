// Stand-in for the IM SDK's preferences helper (com.alibaba.wxlib): the app's own shared
// preferences under the name given.
package com.alibaba.wxlib.util;

import android.content.Context;
import android.content.SharedPreferences;

public class IMPrefsTools {
    public static SharedPreferences getPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
