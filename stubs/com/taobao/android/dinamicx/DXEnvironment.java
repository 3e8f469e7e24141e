// Stand-in for DinamicX (template renderer): the engine's environment, the application context and debug flag.
package com.taobao.android.dinamicx;

import android.content.Context;

public class DXEnvironment {
    static Context sApplicationContext;
    static boolean sDebug;

    public static Context getApplicationContext() {
        return sApplicationContext;
    }

    public static boolean isDebug() {
        return sDebug;
    }
}
