package com.milavan.wireless.cdss;

/**
 * Takes the SDK's success and failure points for the app's monitor.
 */
public interface MonitorListener {

    void onSuccess(String point);

    void onFailed(String point, String error, String detail);
}
