/*
 * Reads and edits the SDK's shared preferences file, which is opened in multi-process mode so that
 * other processes of the app see its changes; callers must commit or apply any edits made through
 * getEditor.
 */
package org.android.agoo.assist.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    private static final String SP_NAME = "ACCS_SDK";

    public static SharedPreferences.Editor getEditor(Context context){
        return getPreferences(context).edit();
    }

    public static String getString2(Context context, String key, String defaultVal) {
        return getPreferences(context).getString(key, defaultVal);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS);
    }

}
