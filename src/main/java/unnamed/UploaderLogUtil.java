package unnamed;

import android.util.Log;

import com.taobao.tao.log.TLog;
import com.taobao.tao.log.TLogController;

/**
 * The uploader's log lines through TLog (which has no verbose level: those go out as debug), and
 * the TLog level (V, D, I, W, E or L) that decides which are written.
 */
public class UploaderLogUtil {

    public static void logv(String tag, String msg) {
        TLog.logd(tag, msg);
    }

    public static void logd(String tag, String msg) {
        TLog.logd(tag, msg);
    }

    public static void logi(String tag, String msg) {
        TLog.logi(tag, msg);
    }

    public static void logw(String tag, String msg, Throwable e) {
        TLog.logw(tag, e == null ? msg : msg + "\n" + Log.getStackTraceString(e));
    }

    public static void loge(String tag, String msg, Throwable e) {
        TLog.loge(tag, msg, e);
    }

    public static String getLogLevel() {
        return TLogController.getInstance().getLogLevel().name();
    }
}
