/*
 * Loads the native database library at most once per process and stores whether it loaded in
 * ACDSContext.isDatabaseInService. The method is synchronized, so concurrent callers cannot start
 * a second load.
 */
package com.taobao.acds.database;

import android.content.Context;

import com.taobao.acds.ACDSContext;
import com.taobao.acds.monitor.ACDSMonitor;
import com.taobao.acds.utils.ACDSLogger;
import com.taobao.acds.utils.SoInstallMgrSdk;

public class Soloader {

    private static boolean soLoaded = false;

    public static synchronized void  loadSo(Context context) {
        // A null context returns before the flag is set, so a later call with a real context can
        // still load.
        if (context == null) return;
        if (soLoaded) {
            ACDSLogger.debug("ACDS_SO", "begin LOAD so skiped");
            return;
        }
        ACDSLogger.debug("ACDS_SO", "begin LOAD so");
        // Set before the load is attempted, so a failed load is not retried and
        // isDatabaseInService keeps the first outcome.
        soLoaded = true;
        SoInstallMgrSdk.init(context);
        boolean isSuccess = SoInstallMgrSdk.initSo("acds-database", 1);
        ACDSLogger.debug("ACDS_SO", "LOAD so {}", isSuccess);
        if (!isSuccess) {
            ACDSMonitor.monitorUndegree("dDbi", "soload a:" + isSuccess);
        }
        ACDSContext.isDatabaseInService = isSuccess;
    }
}
