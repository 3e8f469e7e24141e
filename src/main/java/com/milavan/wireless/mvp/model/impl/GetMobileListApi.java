/*
 * Sends a phone-number list query through the inherited mtop helper under the API_GET_MOBILE_LIST
 * request type, naming GetMobileListResponse as the expected result; errors are received but
 * ignored.
 */
package com.milavan.wireless.mvp.model.impl;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.request.GetMobileListRequest;
import com.milavan.wireless.mvp.model.response.GetMobileListResponse;

/**
 * desc: get phone number list
 */

public class GetMobileListApi extends BaseAPI {

    public void queryMobileList() {
        GetMobileListRequest request = new GetMobileListRequest();
        // No fields are set on the request before sending, so the query carries only what
        // GetMobileListRequest supplies on its own.
        mMtopUtil.sendRequest(request, getRequestType(), GetMobileListResponse.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_GET_MOBILE_LIST.ordinal();
    }

    public void onEvent(MtopErrorEvent errorEvent) {

    }
}
