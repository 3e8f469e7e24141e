// Stand-in for DinamicX (template renderer): the engine under its short name, and the engine's global
// state (application context, debug flag).
package com.taobao.android.dinamicx;

import android.content.Context;

public class ae extends DinamicXEngine {
    public ae(DXEngineConfig config) {
        super(config);
    }

    public static Context getApplicationContext() {
        return DXEnvironment.sApplicationContext;
    }

    public static boolean isDebug() {
        return DXEnvironment.sDebug;
    }
}
