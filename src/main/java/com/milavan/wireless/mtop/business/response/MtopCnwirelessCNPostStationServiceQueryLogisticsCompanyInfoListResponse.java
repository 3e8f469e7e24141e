/*
 * Carries one LogisticsCompanyInfoResponseData payload as a BaseOutDo reply; setData stores it and
 * getData returns the same reference.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.LogisticsCompanyInfoResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * com.milavan.wireless.mtop.business.response
 * MtopCnwirelessCNPostStationServiceQueryLogisticsCompanyInfoListResponse.java
 * <p>
 * 用于mtop请求返回的API类
 */
public class MtopCnwirelessCNPostStationServiceQueryLogisticsCompanyInfoListResponse extends BaseOutDo {

    private LogisticsCompanyInfoResponseData data;

    public void setData(LogisticsCompanyInfoResponseData data) {
        this.data = data;
    }

    /**
     * Overrides the BaseOutDo accessor with the concrete payload type, so callers of this class
     * need no cast. Returns null until setData is called.
     */
    @Override
    public LogisticsCompanyInfoResponseData getData() {
        return data;
    }

}
