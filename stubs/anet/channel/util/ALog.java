// Stand-in for the maker's network log (anet.channel.util.ALog): keeps whether the app routes the
// network SDK's log through TLog, and writes the SDK's own log lines (tag, sequence, key/value
// pairs) to Android's log.
package anet.channel.util;

import android.util.Log;

public class ALog {
    private static volatile boolean useTlog = true;

    public static void setUseTlog(boolean use) {
        useTlog = use;
    }

    /** Level 0 verbose .. 4 error: printed when Android's log prints it for the SDK's tag. */
    public static boolean isPrintLog(int level) {
        return Log.isLoggable("awcn", Math.max(Log.VERBOSE, Math.min(Log.ERROR, level + Log.VERBOSE)));
    }

    public static void d(String tag, String seq, Object... kvs) {
        Log.d("awcn", line(tag, seq, kvs));
    }

    public static void i(String tag, String seq, Object... kvs) {
        Log.i("awcn", line(tag, seq, kvs));
    }

    public static void e(String tag, String seq, Object... kvs) {
        Log.e("awcn", line(tag, seq, kvs));
    }

    public static void e(String tag, String seq, Throwable tr, Object... kvs) {
        Log.e("awcn", line(tag, seq, kvs), tr);
    }

    private static String line(String tag, String seq, Object... kvs) {
        StringBuilder sb = new StringBuilder();
        sb.append(tag);
        if (seq != null) {
            sb.append(" [seq:").append(seq).append(']');
        }
        if (kvs != null) {
            for (int i = 0; i + 1 < kvs.length; i += 2) {
                sb.append(' ').append(kvs[i]).append(':').append(kvs[i + 1]);
            }
            if (kvs.length % 2 == 1) {
                sb.append(' ').append(kvs[kvs.length - 1]);
            }
        }
        return sb.toString();
    }
}
