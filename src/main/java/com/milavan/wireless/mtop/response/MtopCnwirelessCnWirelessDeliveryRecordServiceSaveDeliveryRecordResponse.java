/*
 * Holds the reply to the save-delivery-record call as a BaseOutDo subclass with one typed data
 * payload behind a getter and setter.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.MtopCnwirelessCnWirelessDeliveryRecordServiceSaveDeliveryRecordResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCnWirelessDeliveryRecordServiceSaveDeliveryRecordResponse extends BaseOutDo {
    private MtopCnwirelessCnWirelessDeliveryRecordServiceSaveDeliveryRecordResponseData data;

    /**
     * The return type is narrowed covariantly, so callers get the payload without a cast; it is
     * null if never set.
     */
    @Override
    public MtopCnwirelessCnWirelessDeliveryRecordServiceSaveDeliveryRecordResponseData getData() {
        return this.data;
    }

    public void setData(MtopCnwirelessCnWirelessDeliveryRecordServiceSaveDeliveryRecordResponseData data) {
        this.data = data;
    }
}
