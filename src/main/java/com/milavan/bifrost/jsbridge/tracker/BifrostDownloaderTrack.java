package com.milavan.bifrost.jsbridge.tracker;

import com.milavan.log.MilavanLog;

/**
 * Logs the result of each bundle download (by the new downloader or not, success, detail).
 */
public class BifrostDownloaderTrack {

    private static final String TAG = "BifrostDownloaderTrack";
    private static final BifrostDownloaderTrack INSTANCE = new BifrostDownloaderTrack();

    public static BifrostDownloaderTrack getInstance() {
        return INSTANCE;
    }

    public void trackDownloaderResult(boolean useNewDownloader, boolean success, String detail) {
        MilavanLog.i(TAG, "downloader new=" + useNewDownloader + " success=" + success + " " + detail);
    }
}
