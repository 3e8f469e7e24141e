// Stand-in for the maker's log SDK adapter (TLog): no log server on this host, so asking for the
// log files to be uploaded does nothing.
package com.taobao.tlog.adapter;

import android.content.Context;

import java.util.Map;

public class TLogFileUploader {
    public static void uploadLogFile(Context context, Map extraInfo, String bizCode) {
    }

    public static void a(Context context, Map extraInfo) {
        uploadLogFile(context, extraInfo, null);
    }
}
