// Stand-in for the maker's downloader SDK: its monitor; a failure point is logged and nothing is sent.
package com.taobao.downloader.util;

import android.util.Log;

public class a_2 {
    public static void commitFail(String module, String point, String code, String arg) {
        Log.w("DownloaderMonitor", module + "/" + point + " fail " + code + " " + arg);
    }
}
