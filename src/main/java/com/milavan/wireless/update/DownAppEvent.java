package com.milavan.wireless.update;

/**
 * Posted on EventBus when the download of an APK starts or ends.
 */
public class DownAppEvent {
    public String downloadUrl;
    public Boolean downloading;
}
