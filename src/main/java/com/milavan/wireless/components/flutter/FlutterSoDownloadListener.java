/*
 * Forwards the result of a native library module download to subscribers as a sticky
 * FlutterSoEvent on the default EventBus. A failure carries the error code and a success carries
 * -1. Posting sticky lets a subscriber that registers after the download has finished still
 * receive the latest result.
 */
package com.milavan.wireless.components.flutter;

import com.milavan.wireless.components.nativelib.event.FlutterSoEvent;
import com.milavan.wireless.components.nativelib.listener.DownloadSoLoaderListener;

import de.greenrobot.event.EventBus;

public final class FlutterSoDownloadListener extends DownloadSoLoaderListener {
    @Override
    public void startDownload() {
        super.startDownload();
    }

    @Override
    public void onDownloadError(String moduleName, int errorCode) {
        super.onDownloadError(moduleName, errorCode);
        FlutterSoEvent event = new FlutterSoEvent(false, errorCode);
        EventBus.getDefault().postSticky(event);
    }

    @Override
    public void onSuccess(String moduleName) {
        super.onSuccess(moduleName);
        FlutterSoEvent event = new FlutterSoEvent(true, -1);
        EventBus.getDefault().postSticky(event);
    }
}
