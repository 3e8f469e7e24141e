// Stand-in for the maker's backend gateway SDK (mtopsdk): its log, written to android.util.Log at or
// above the level that setLogEnable sets.
package mtopsdk.common.util;

import android.util.Log;

public class TBSdkLog {

    public enum LogEnable {
        VerboseEnable,
        DebugEnable,
        InfoEnable,
        WarnEnable,
        ErrorEnable,
        NoneEnable
    }

    private static volatile LogEnable logEnable = LogEnable.DebugEnable;
    private static volatile boolean printLog = true;
    private static volatile boolean tLogEnabled = true;

    public static void setLogEnable(LogEnable enable) {
        if (enable != null) {
            logEnable = enable;
        }
    }

    public static boolean isLogEnable(LogEnable enable) {
        return enable != null && logEnable != LogEnable.NoneEnable && enable.ordinal() >= logEnable.ordinal();
    }

    public static void setPrintLog(boolean enabled) {
        printLog = enabled;
    }

    public static boolean isPrintLog() {
        return printLog;
    }

    public static void setTLogEnabled(boolean enabled) {
        tLogEnabled = enabled;
    }

    public static void d(String tag, String seqNo, String msg) {
        d(tag, "[seq:" + seqNo + "] " + msg);
    }

    public static void d(String tag, String msg) {
        if (isLogEnable(LogEnable.DebugEnable)) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String seqNo, String msg) {
        i(tag, "[seq:" + seqNo + "] " + msg);
    }

    public static void i(String tag, String msg) {
        if (isLogEnable(LogEnable.InfoEnable)) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String seqNo, String msg) {
        w(tag, "[seq:" + seqNo + "] " + msg);
    }

    public static void w(String tag, String msg) {
        if (isLogEnable(LogEnable.WarnEnable)) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (isLogEnable(LogEnable.WarnEnable)) {
            Log.w(tag, String.valueOf(msg), tr);
        }
    }

    public static void e(String tag, String seqNo, String msg) {
        e(tag, "[seq:" + seqNo + "] " + msg);
    }

    public static void e(String tag, String msg) {
        if (isLogEnable(LogEnable.ErrorEnable)) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (isLogEnable(LogEnable.ErrorEnable)) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }
}
