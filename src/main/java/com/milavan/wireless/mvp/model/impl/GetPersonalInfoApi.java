/*
 * Fetches personal info for a caller-chosen data scene and extra parameters, copying both onto a
 * request and sending it through the inherited mtop helper; unlike the sibling APIs here,
 * getRequestType is public.
 */
package com.milavan.wireless.mvp.model.impl;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.request.GetPersonalInfoRequest;
import com.milavan.wireless.mvp.model.response.GetPersonalInfoResponse;

/**
 * 获取个人信息
 */
public class GetPersonalInfoApi extends BaseAPI {

    public void query(final String dataScene, final String extendParams) {
        GetPersonalInfoRequest request = new GetPersonalInfoRequest();
        // Both arguments are set without any checking.
        request.setDataScene(dataScene);
        request.setExtendParam(extendParams);

        mMtopUtil.sendRequest(request, getRequestType(), GetPersonalInfoResponse.class);
    }

    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_GET_PERSONAL_INFO.ordinal();
    }

    public void onEvent(MtopErrorEvent errorEvent) {

    }

}
