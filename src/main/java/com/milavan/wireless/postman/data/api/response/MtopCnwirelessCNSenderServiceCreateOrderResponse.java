/*
 * Carries the create-order reply payload: setData stores an OrderCreateRetEntity and getData
 * returns it, overriding the BaseOutDo accessor with that type.
 */
package com.milavan.wireless.postman.data.api.response;

import com.milavan.wireless.postman.data.api.entity.OrderCreateRetEntity;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCNSenderServiceCreateOrderResponse extends BaseOutDo {
    private OrderCreateRetEntity data;

    @Override
    public OrderCreateRetEntity getData() {
        return data;
    }

    public void setData(OrderCreateRetEntity data) {
        this.data = data;
    }


}
