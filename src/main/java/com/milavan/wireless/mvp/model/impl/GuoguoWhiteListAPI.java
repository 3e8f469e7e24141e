/*
 * Asks whether the user is on a white list and republishes the answer as a GuoguoWhiteListEvent on
 * the inherited event bus. A successful response yields its model value, while a missing response
 * or data, or an error for this request type, yields false.
 */
package com.milavan.wireless.mvp.model.impl;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.request.GuoguowhitelistGetRequest;
import com.milavan.wireless.mvp.model.response.GuoguowhitelistGetResponse;
import com.milavan.wireless.mvp.model.response.event.GuoguoWhiteListEvent;

public class GuoguoWhiteListAPI extends BaseAPI {

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_GUOGUO_WHITE_LIST.ordinal();
    }

    public void onEvent(GuoguowhitelistGetResponse res) {
        // Starts as false so that a null response or null data still posts an answer.
        GuoguoWhiteListEvent event = new GuoguoWhiteListEvent(false);
        if (res != null && res.data != null) {
            event = new GuoguoWhiteListEvent(res.data.model);
        }
        mEventBus.post(event);
    }

    public void onEvent(MtopErrorEvent mtopErrorEvent) {
        // Errors from other requests are skipped so they don't post a false answer for this one.
        if (mtopErrorEvent.getRequestType() == getRequestType()) {
            GuoguoWhiteListEvent event = new GuoguoWhiteListEvent(false);
            mEventBus.post(event);
        }
    }

    public void queryWhiteList() {
        GuoguowhitelistGetRequest request = new GuoguowhitelistGetRequest();
        mMtopUtil.sendRequest(request, getRequestType(), GuoguowhitelistGetResponse.class);
    }
}
