/*
 * Sends an address-count query through the mtop helper inherited from BaseAPI, tagged with this
 * API's request type and naming GetAddressCountResponse as the expected result; errors reach an
 * empty handler.
 */
package com.milavan.wireless.mvp.model.impl;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.request.GetAddressCountRequest;
import com.milavan.wireless.mvp.model.response.GetAddressCountResponse;

public class GetAddressCountApi extends BaseAPI {

    public void queryAddressCount() {

        GetAddressCountRequest request = new GetAddressCountRequest();
        request.setAccess("ACCESS_KEY_PLACEHOLDER");
        mMtopUtil.sendRequest(request, getRequestType(), GetAddressCountResponse.class);
    }

    @Override
    protected int getRequestType() {
        // The request type is the enum constant's ordinal, so reordering ECNMtopRequestType
        // constants changes this number.
        return ECNMtopRequestType.API_GET_ADDRESS_COUNT.ordinal();
    }

    public void onEvent(MtopErrorEvent errorEvent) {

    }

}
