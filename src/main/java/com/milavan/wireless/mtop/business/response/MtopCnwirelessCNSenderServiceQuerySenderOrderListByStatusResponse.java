/*
 * Carries a MtopCnWirelessCNSenderServiceResultModel of TBSenderOrderListModel as a BaseOutDo
 * reply. The door order list reply before it and the order list reply after it use the same
 * payload type.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.datamodel.TBSenderOrderListModel;
import com.milavan.wireless.mtop.response.data.MtopCnWirelessCNSenderServiceResultModel;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * com.milavan.wireless.mtop.business.response
 * MtopCnwirelessCNSenderServiceQuerySenderOrderListByStatusResponse.java
 * <p>
 * 用于mtop请求返回的API类
 */
public class MtopCnwirelessCNSenderServiceQuerySenderOrderListByStatusResponse extends BaseOutDo {

    private MtopCnWirelessCNSenderServiceResultModel<TBSenderOrderListModel> data;

    public void setData(MtopCnWirelessCNSenderServiceResultModel<TBSenderOrderListModel> data) {
        this.data = data;
    }

    /**
     * Returns the stored wrapper unchanged, or null before setData.
     */
    @Override
    public MtopCnWirelessCNSenderServiceResultModel<TBSenderOrderListModel> getData() {
        return data;
    }

}
