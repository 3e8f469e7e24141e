/*
 * Carries a MtopCnWirelessCNSenderServiceResultModel of TBStationSenderOrderModel as a BaseOutDo
 * reply; setData stores the wrapper and getData returns it.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.datamodel.TBStationSenderOrderModel;
import com.milavan.wireless.mtop.response.data.MtopCnWirelessCNSenderServiceResultModel;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * com.milavan.wireless.mtop.business.response
 * MtopCnwirelessCNSenderServiceQuerySenderOrderResponse.java
 * <p>
 * 用于mtop请求返回的API类
 */
public class MtopCnwirelessCNSenderServiceQuerySenderOrderResponse extends BaseOutDo {

    /**
     * The wrapped type here is TBStationSenderOrderModel from business.datamodel, not the
     * TBSenderOrderListModel that the list replies carry.
     */
    private MtopCnWirelessCNSenderServiceResultModel<TBStationSenderOrderModel> data;

    public void setData(MtopCnWirelessCNSenderServiceResultModel<TBStationSenderOrderModel> data) {
        this.data = data;
    }

    /**
     * Null until setData runs.
     */
    @Override
    public MtopCnWirelessCNSenderServiceResultModel<TBStationSenderOrderModel> getData() {
        return data;
    }

}
