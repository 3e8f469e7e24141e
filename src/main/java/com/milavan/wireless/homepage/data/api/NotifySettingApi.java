package com.milavan.wireless.homepage.data.api;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.homepage.data.api.callback.ISetNotifySettingGroupCallback;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.personal.rpc.request.SetNotifySettingRequest;
import com.milavan.wireless.personal.rpc.response.SetNotifySettingResponse;

/**
 * Turns a group of push notifications on or off for the user (option id, state), through the
 * gateway; the answer comes back as an event and goes to the last caller's callback.
 */
public class NotifySettingApi extends BaseAPI {
    private static NotifySettingApi instance;
    private ISetNotifySettingGroupCallback callback;

    public static synchronized NotifySettingApi getInstance() {
        if (instance == null) {
            instance = new NotifySettingApi();
        }
        return instance;
    }

    public static NotifySettingApi getApi() {
        return getInstance();
    }

    public void setNotifySettingGroup(long optionId, int state, ISetNotifySettingGroupCallback callback) {
        this.callback = callback;
        SetNotifySettingRequest request = new SetNotifySettingRequest();
        request.optionId = optionId;
        request.state = state;
        mMtopUtil.request(request, getRequestType(), SetNotifySettingResponse.class);
    }

    public void setNotifyGroup(long optionId, int state, ISetNotifySettingGroupCallback callback) {
        setNotifySettingGroup(optionId, state, callback);
    }

    public void onEvent(SetNotifySettingResponse response) {
        if (response != null && response.getData() != null && callback != null) {
            callback.onSuccess(response.getData().result);
            callback = null;
        }
    }

    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType() == getRequestType() && callback != null) {
            callback.onError(event.getRetCode(), event.getRetMsg());
            callback = null;
        }
    }

    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_SET_NOTIFY_GROUP_SETTING.ordinal();
    }
}
