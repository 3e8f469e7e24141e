/*
 * Sends log lines to the HybridLogService that ServiceHolder finds. When no service is registered,
 * it writes them to the Android log at the matching priority instead. getInstance creates the one
 * instance on its first call.
 */
package unnamed;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.util.Log;

import com.milavan.wireless.hybrid.service.HybridLogService;

public class HybridLogger extends ServiceHolder<HybridLogService> {
    private static HybridLogger instance = null;

    private HybridLogger() {
    }

    public static HybridLogger getInstance() {
        if (instance == null) {
            instance = new HybridLogger();
        }
        return instance;
    }

    /**
     * A page's log line: the registered log service writes it and answers the page; without one it
     * goes to the Android log and the page is answered at once.
     */
    public boolean logger(HybridLogService.LOG_LEVEL logLevel, String tag, String msg, WVCallBackContext callback) {
        if (getService() != null) {
            return getService().logger(logLevel, tag, msg, callback);
        }
        // Fallback path: write the line to the Android log, then report success to the page at
        // once so the call gets an answer. A null callback is skipped.
        logger(logLevel, tag, msg);
        if (callback != null) {
            callback.success();
        }
        return true;
    }

    public void logger(HybridLogService.LOG_LEVEL logLevel, String tag, String msg) {

        if (getService() != null) {
            // There is no page to answer on this path, so the service gets a null callback.
            getService().logger(logLevel, tag, msg, null);
        } else {
            switch (logLevel) {
                case LEVEL_DEBUG:
                    Log.d(tag, msg);
                    break;
                case LEVEL_INFO:
                    Log.i(tag, msg);
                    break;
                case LEVEL_WARNING:
                    Log.w(tag, msg);
                    break;
                case LEVEL_ERROR:
                    Log.e(tag, msg);
                    break;
                // Any other level is written at debug priority.
                default:
                    Log.d(tag, msg);
            }
        }
    }
}
