/*
 * Carries a MtopCnWirelessCNSenderServiceResultModel, parameterised with the nested
 * TBSenderOrderInfoItem.OrderBaseInfo type, as a BaseOutDo reply; setData stores it and getData
 * returns it.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.datamodel.TBSenderOrderInfoItem;
import com.milavan.wireless.mtop.response.data.MtopCnWirelessCNSenderServiceResultModel;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * com.milavan.wireless.mtop.business.response
 * MtopCnwirelessCNSenderServiceCreateStationSenderOrderResponse.java
 * <p>
 * 用于mtop请求返回的API类
 */
public class MtopCnwirelessCNSenderServiceCreateStationSenderOrderResponse extends BaseOutDo {

    /**
     * The payload type is the OrderBaseInfo class nested in TBSenderOrderInfoItem, not the outer
     * item itself.
     */
    private MtopCnWirelessCNSenderServiceResultModel<TBSenderOrderInfoItem.OrderBaseInfo> data;

    public void setData(MtopCnWirelessCNSenderServiceResultModel<TBSenderOrderInfoItem.OrderBaseInfo> data) {
        this.data = data;
    }

    /**
     * Null until setData runs.
     */
    @Override
    public MtopCnWirelessCNSenderServiceResultModel<TBSenderOrderInfoItem.OrderBaseInfo> getData() {
        return data;
    }

}
