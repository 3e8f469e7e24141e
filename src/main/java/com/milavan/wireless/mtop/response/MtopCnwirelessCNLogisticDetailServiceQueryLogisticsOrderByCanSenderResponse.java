/*
 * Response for the sendable-orders query, extending BaseOutDo with one CNSendableOrderData payload
 * held in a private field behind a plain getter and setter.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.CNSendableOrderData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCNLogisticDetailServiceQueryLogisticsOrderByCanSenderResponse extends BaseOutDo {
    private CNSendableOrderData data;

    public CNSendableOrderData getData() {
        return this.data;
    }

    public void setData(CNSendableOrderData data) {
        this.data = data;
    }


}
