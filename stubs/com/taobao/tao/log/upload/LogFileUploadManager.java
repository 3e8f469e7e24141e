// Stand-in for the maker's log SDK (TLog): no log server on this host, so every upload is
// answered with an error and nothing leaves the device.
package com.taobao.tao.log.upload;

import android.content.Context;

import java.util.Map;

public class LogFileUploadManager {
    private final Context context;

    public LogFileUploadManager(Context context) {
        this.context = context;
    }

    public void uploadWithFilePrefix(String bizType, String bizCode, Map<String, String> extraInfos, FileUploadListener listener) {
        if (listener != null) {
            listener.onError(bizCode, "NO_LOG_SERVER", "no log server");
        }
    }
}
