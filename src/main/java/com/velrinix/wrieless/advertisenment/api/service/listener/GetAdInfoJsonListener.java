package com.velrinix.wrieless.advertisenment.api.service.listener;

/**
 * Receives the ads of a pit as their JSON array text, unparsed, or the failure.
 */
public interface GetAdInfoJsonListener {
    void notifyAdUpdate(String adsJson);

    void onFail(int stage, int errorCode, String message);
}
