// Stand-in for the maker's analytics SDK (com.ut.mini): its log, on android.util.Log; debug
// output only when the tag "UTMCLogger" is loggable at debug level.
package com.ut.mini.log;

import android.util.Log;

public class UTMCLogger {
    public static boolean isDebug() {
        return Log.isLoggable("UTMCLogger", Log.DEBUG);
    }

    public static void debug(int level, String tag, Object... parts) {
        if (isDebug()) {
            Log.d(tag, join(parts));
        }
    }

    public static void warn(int level, String tag, Object... parts) {
        Log.w(tag, join(parts));
    }

    public static void error(int level, String tag, Object... parts) {
        Log.e(tag, join(parts));
    }

    private static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(part);
        }
        return sb.toString();
    }
}
