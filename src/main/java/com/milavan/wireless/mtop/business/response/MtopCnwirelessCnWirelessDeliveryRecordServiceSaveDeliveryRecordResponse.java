/*
 * Response wrapper for the save-delivery-record call: it extends the SDK's BaseOutDo and keeps the
 * decoded payload in one private field. The setter fills that field and the overridden getData
 * hands it back.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCnWirelessDeliveryRecordServiceSaveDeliveryRecordResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCnWirelessDeliveryRecordServiceSaveDeliveryRecordResponse extends BaseOutDo {
    private MtopCnwirelessCnWirelessDeliveryRecordServiceSaveDeliveryRecordResponseData data;

    @Override
    public MtopCnwirelessCnWirelessDeliveryRecordServiceSaveDeliveryRecordResponseData getData() {
        return data;
    }

    public void setData(MtopCnwirelessCnWirelessDeliveryRecordServiceSaveDeliveryRecordResponseData data) {
        this.data = data;
    }
}
