package com.milavan.wireless.cdss.orm;

/**
 * Told how the upload of a saved or deleted row ended: its uuid on success, else the error.
 */
public interface SyncCallback {
    void onSuccess(String uuid);

    void onFail(int errorCode, String errorMsg);
}
