/*
 * Carries a MtopCnwirelessCNSenderServiceObtainCPAgingListResponseData payload as a BaseOutDo
 * reply; setData stores the reference and getData returns it unchanged.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNSenderServiceObtainCPAgingListResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * com.milavan.wireless.mtop.business.response
 * MtopCnwirelessCNSenderServiceObtainCPAgingListResponse.java
 * <p>
 * 用于mtop请求返回的API类
 */
public class MtopCnwirelessCNSenderServiceObtainCPAgingListResponse extends BaseOutDo {

    private MtopCnwirelessCNSenderServiceObtainCPAgingListResponseData data;

    public void setData(MtopCnwirelessCNSenderServiceObtainCPAgingListResponseData data) {
        this.data = data;
    }

    /**
     * Overrides the BaseOutDo accessor with the concrete payload type, so callers of this class
     * need no cast. It returns null until setData is called.
     */
    @Override
    public MtopCnwirelessCNSenderServiceObtainCPAgingListResponseData getData() {
        return data;
    }

}
