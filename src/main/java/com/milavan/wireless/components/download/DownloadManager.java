package com.milavan.wireless.components.download;

import android.content.Context;

/**
 * The file downloader of the logistic pages, with one status listener that
 * setStatusChangeListener replaces.
 */
public class DownloadManager extends com.taobao.milavan.logistic.util.download.DownloadManager {

    private StatusChangeListener statusChangeListener;

    public DownloadManager(Context context) {
        super(context);
    }

    public synchronized void setStatusChangeListener(StatusChangeListener listener) {
        if (statusChangeListener != null) {
            removeListener(statusChangeListener);
        }
        statusChangeListener = listener;
        if (listener != null) {
            addListener(listener);
        }
    }
}
