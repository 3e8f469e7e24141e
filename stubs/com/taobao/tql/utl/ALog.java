// Stand-in for the TQL engine's log helper: debug lines go to android.util.Log.
package com.taobao.tql.utl;

import android.util.Log;

public class ALog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
