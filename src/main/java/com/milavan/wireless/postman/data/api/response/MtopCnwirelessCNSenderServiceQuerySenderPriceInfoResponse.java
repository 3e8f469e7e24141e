/*
 * Carries the sender price info reply: setData stores an OrderSenderPriceInfoEntity and getData
 * returns it, overriding the BaseOutDo accessor with that narrower type.
 */
package com.milavan.wireless.postman.data.api.response;

import com.milavan.wireless.postman.data.api.entity.OrderSenderPriceInfoEntity;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCNSenderServiceQuerySenderPriceInfoResponse extends BaseOutDo {
    private OrderSenderPriceInfoEntity data;

    @Override
    public OrderSenderPriceInfoEntity getData() {
        return data;
    }

    public void setData(OrderSenderPriceInfoEntity data) {
        this.data = data;
    }


}
