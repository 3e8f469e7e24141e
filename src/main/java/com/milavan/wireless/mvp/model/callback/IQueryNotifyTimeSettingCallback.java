package com.milavan.wireless.mvp.model.callback;

import com.milavan.wireless.personal.rpc.entity.NotifyTimeSettingResult;

/**
 * Answer of the notify-time query: the period, or the error code and message.
 */
public interface IQueryNotifyTimeSettingCallback {
    void onSuccess(NotifyTimeSettingResult result);

    void onError(String errorCode, String errorMsg);
}
