// Stand-in for the maker's long-connection push SDK (ACCS): its log, to android.util.Log.
package com.taobao.accs.utl;

import android.util.Log;

public class ALog {
    private static volatile boolean useTlog;

    public static void setUseTlog(boolean use) {
        useTlog = use;
    }

    public static void d(String tag, String msg, Object... keyValues) {
        StringBuilder sb = new StringBuilder(msg == null ? "" : msg);
        for (Object kv : keyValues) {
            sb.append(' ').append(kv);
        }
        Log.d(tag, sb.toString());
    }
}
