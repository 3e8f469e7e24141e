/*
 * Carries a CreateSelfDoorSenderOrderByAppResponseData payload as a BaseOutDo reply; setData keeps
 * the reference and getData returns it unchanged.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.CreateSelfDoorSenderOrderByAppResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * com.milavan.wireless.mtop.business.response
 * MtopCnwirelessCNSenderServiceCreateSelfDoorSenderOrderByAppResponse.java
 * <p>
 * 用于mtop请求返回的API类
 */
public class MtopCnwirelessCNSenderServiceCreateSelfDoorSenderOrderByAppResponse extends BaseOutDo {

    private CreateSelfDoorSenderOrderByAppResponseData data;

    public void setData(CreateSelfDoorSenderOrderByAppResponseData data) {
        this.data = data;
    }

    /**
     * The override narrows the BaseOutDo return type to this payload class. It yields null until
     * setData has been called.
     */
    @Override
    public CreateSelfDoorSenderOrderByAppResponseData getData() {
        return data;
    }

}
