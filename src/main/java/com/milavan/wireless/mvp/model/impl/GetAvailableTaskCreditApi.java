/*
 * Builds a task-credit request with a fixed business type and sends it through the inherited mtop
 * helper, naming GetAvailableTaskCreditResponse as the expected result; the error handler is
 * empty.
 */
package com.milavan.wireless.mvp.model.impl;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.request.GetAvailableTaskCreditRequest;
import com.milavan.wireless.mvp.model.response.GetAvailableTaskCreditResponse;

public class GetAvailableTaskCreditApi extends BaseAPI {

    public void queryAvailableTaskCredit() {
        GetAvailableTaskCreditRequest request = new GetAvailableTaskCreditRequest();
        request.setBizType("CREDIT_MARKET");
        mMtopUtil.sendRequest(request, getRequestType(), GetAvailableTaskCreditResponse.class);
    }

    @Override
    protected int getRequestType() {
        // The ordinal of API_GET_GUOJIANG_INFO identifies this request; it shifts if constants are
        // added before it in the enum.
        return ECNMtopRequestType.API_GET_GUOJIANG_INFO.ordinal();
    }

    public void onEvent(MtopErrorEvent errorEvent) {

    }
}
