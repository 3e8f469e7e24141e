package com.milavan.wireless.commonlib.log;

import android.content.Context;

import com.milavan.wireless.components.log.MilavanLogImpl;
import com.taobao.tao.log.LogLevel;
import com.taobao.tao.log.TLogController;
import com.taobao.tlog.adapter.TLogFileUploader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app log under the name the older modules import: the same calls as com.milavan.log.MilavanLog,
 * plus the older start-up (debug flag, then initial) and the upload of the log files of some days.
 */
public class MilavanLog extends com.milavan.log.MilavanLog {
    private static boolean debugable;
    private static Context appContext;

    public static void setDebugable(boolean debugable) {
        MilavanLog.debugable = debugable;
    }

    /** Sends every call to TLog from now on; a debug build keeps debug lines too. */
    public static void initial(Context context) {
        appContext = context.getApplicationContext();
        setLogInterface(new MilavanLogImpl());
        TLogController.getInstance().setLogLevel(debugable ? LogLevel.D : LogLevel.I);
    }

    /** Uploads the log files of the given days (yyyy-MM-dd). */
    public static void reportLogFile(List<String> dates) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", "milavan");
        params.put("dates", dates);
        TLogFileUploader.uploadLogFile(appContext, params, "milavan");
    }
}
