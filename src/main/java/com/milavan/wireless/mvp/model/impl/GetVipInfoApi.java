/*
 * Sends a VIP guide request, with no fields set, through the inherited mtop helper under the
 * API_GET_VIP_INFO request type, naming VipGuideResponse as the expected result; the error handler
 * is left empty.
 */
package com.milavan.wireless.mvp.model.impl;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.request.VipGuideRequest;
import com.milavan.wireless.mvp.model.response.VipGuideResponse;

public class GetVipInfoApi extends BaseAPI {

    public void queryVipInfo() {
        VipGuideRequest request = new VipGuideRequest();
        mMtopUtil.sendRequest(request, getRequestType(), VipGuideResponse.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_GET_VIP_INFO.ordinal();
    }

    public void onEvent(MtopErrorEvent errorEvent) {

    }

}
