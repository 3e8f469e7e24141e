/*
 * Extends BaseOutDo with one LogisticsCompanyInfoResponseData payload for the logistics-company
 * list call, stored privately and exposed only through getData and setData.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.LogisticsCompanyInfoResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCNPostStationServiceQueryLogisticsCompanyInfoListResponse extends BaseOutDo {
    private LogisticsCompanyInfoResponseData data;

    public LogisticsCompanyInfoResponseData getData() {
        return this.data;
    }

    public void setData(LogisticsCompanyInfoResponseData data) {
        this.data = data;
    }


}
