/*
 * Carries a MtopCnWirelessCNSenderServiceResultModel of TBStationInfoModel as a BaseOutDo reply,
 * held in one field that setData writes and getData reads.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.datamodel.TBStationInfoModel;
import com.milavan.wireless.mtop.response.data.MtopCnWirelessCNSenderServiceResultModel;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * com.milavan.wireless.mtop.business.response
 * MtopCnwirelessCNSenderServiceQueryStationListResponse.java
 * <p>
 * 用于mtop请求返回的API类
 */
public class MtopCnwirelessCNSenderServiceQueryStationListResponse extends BaseOutDo {

    private MtopCnWirelessCNSenderServiceResultModel<TBStationInfoModel> data;

    public void setData(MtopCnWirelessCNSenderServiceResultModel<TBStationInfoModel> data) {
        this.data = data;
    }

    /**
     * Overrides the BaseOutDo accessor, so callers of this class get the concrete wrapper type
     * without a cast. Returns null before setData.
     */
    @Override
    public MtopCnWirelessCNSenderServiceResultModel<TBStationInfoModel> getData() {
        return data;
    }

}
