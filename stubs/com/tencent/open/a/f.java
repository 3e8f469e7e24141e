// Stand-in for the QQ open SDK (a share and sign-in service): its log, to the Android log.
package com.tencent.open.a;

import android.util.Log;

public class f {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
