package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.CNSendableOrderData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The orders the user can still send.
 */
public class MtopCnwirelessCNLogisticDetailServiceQueryLogisticsOrderByCanSenderResponse extends BaseOutDo {

    private CNSendableOrderData data;

    public void setData(CNSendableOrderData data) {
        this.data = data;
    }

    @Override
    public CNSendableOrderData getData() {
        return data;
    }
}
