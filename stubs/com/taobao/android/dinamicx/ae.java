// Stand-in for DinamicX (template renderer): global state of the engine (application context, debug flag).
package com.taobao.android.dinamicx;

import android.content.Context;

public class ae {
    public static Context getApplicationContext() {
        return DXEnvironment.sApplicationContext;
    }

    public static boolean isDebug() {
        return DXEnvironment.sDebug;
    }
}
