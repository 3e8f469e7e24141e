/*
 * Carries a CreateSenderComplainResponseData payload as a BaseOutDo reply, in one field written by
 * setData and read by getData.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.CreateSenderComplainResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * com.milavan.wireless.mtop.business.response
 * MtopCnwirelessCNSenderServiceCreateSenderComplainResponse.java
 * <p>
 * 用于mtop请求返回的API类
 */
public class MtopCnwirelessCNSenderServiceCreateSenderComplainResponse extends BaseOutDo {

    private CreateSenderComplainResponseData data;

    public void setData(CreateSenderComplainResponseData data) {
        this.data = data;
    }

    /**
     * Returns the concrete payload type without a cast, or null if setData was never called.
     */
    @Override
    public CreateSenderComplainResponseData getData() {
        return data;
    }

}
