package com.milavan.wireless.mvp.model.callback;

/**
 * Answer of setting one notify switch: the server's result, or the error code and message.
 */
public interface ISetNotifySettingCallback {
    void onSuccess(boolean result);

    void onError(String errorCode, String errorMsg);
}
