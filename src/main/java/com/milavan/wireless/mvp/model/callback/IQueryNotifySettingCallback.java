package com.milavan.wireless.mvp.model.callback;

import com.milavan.wireless.personal.rpc.entity.NotifySettingGroup;

import java.util.List;

/**
 * Answer of the notify-setting query: the switch groups, or the gateway's error code and message.
 */
public interface IQueryNotifySettingCallback {
    void onSuccess(List<NotifySettingGroup> list);

    void onError(String errorCode, String errorMsg);
}
