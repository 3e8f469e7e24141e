// Stand-in for the Alimama (munion) SDK's log: writes to Android's log.
package com.taobao.muniontaobaosdk.util;

import android.util.Log;

public class TaoLog {
    public static void Logd(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void Loge(String tag, String msg) {
        Log.e(tag, msg);
    }
}
