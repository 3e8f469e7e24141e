package com.milavan.wireless.homepage.data.api.callback;

/**
 * Told how setting a notification group ended: the server's result, or the error code and message.
 */
public interface ISetNotifySettingGroupCallback {
    void onSuccess(boolean result);

    void onError(String code, String msg);
}
