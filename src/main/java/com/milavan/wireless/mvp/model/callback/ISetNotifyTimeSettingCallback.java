package com.milavan.wireless.mvp.model.callback;

/**
 * Answer of saving the notify-time period.
 */
public interface ISetNotifyTimeSettingCallback {
    void onSuccess();

    void onError(String errorCode, String errorMsg);
}
