/* Stand-in for the mini-app kernel (a host program): its behaviour log: records go to Android's log (no log server here). */
package com.alipay.mobile.nebula.log;

import android.util.Log;

public class H5LogUtil {

    public static void logNebulaTech(H5LogData data) {
        if (data != null) {
            Log.i("H5LogUtil", data.toString());
        }
    }
}
