/*
 * Carries a MtopCnwirelessCNSenderServiceGetCancelReasonResponseData payload as a BaseOutDo reply;
 * setData stores the reference and getData hands it back unchanged.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNSenderServiceGetCancelReasonResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * com.milavan.wireless.mtop.business.response
 * MtopCnwirelessCNSenderServiceGetCancelReasonResponse.java
 * <p>
 * 用于mtop请求返回的API类
 */
public class MtopCnwirelessCNSenderServiceGetCancelReasonResponse extends BaseOutDo {

    private MtopCnwirelessCNSenderServiceGetCancelReasonResponseData data;

    public void setData(MtopCnwirelessCNSenderServiceGetCancelReasonResponseData data) {
        this.data = data;
    }

    /**
     * Overrides the BaseOutDo accessor with the concrete payload type, so callers of this class
     * need no cast. It returns null before setData.
     */
    @Override
    public MtopCnwirelessCNSenderServiceGetCancelReasonResponseData getData() {
        return data;
    }

}
