/*
 * Carries a MtopCnWirelessCNSenderServiceResultModel of Boolean as a BaseOutDo reply, stored by
 * setData and returned by getData.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.response.data.MtopCnWirelessCNSenderServiceResultModel;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * com.milavan.wireless.mtop.business.response
 * MtopCnwirelessCNSenderServiceCancelStationSenderOrderResponse.java
 * <p>
 * 用于mtop请求返回的API类
 */
public class MtopCnwirelessCNSenderServiceCancelStationSenderOrderResponse extends BaseOutDo {

    /**
     * This wrapper type comes from the com.milavan.wireless.mtop.response.data package, not the
     * business package that the ResultModel replies use.
     */
    private MtopCnWirelessCNSenderServiceResultModel<Boolean> data;

    public void setData(MtopCnWirelessCNSenderServiceResultModel<Boolean> data) {
        this.data = data;
    }

    /**
     * Returns the stored wrapper, or null before setData.
     */
    @Override
    public MtopCnWirelessCNSenderServiceResultModel<Boolean> getData() {
        return data;
    }

}
