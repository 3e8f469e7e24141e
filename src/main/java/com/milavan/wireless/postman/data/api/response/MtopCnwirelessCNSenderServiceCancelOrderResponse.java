/*
 * Carries the cancel-order reply payload: setData stores a PostmanCancelOrderEntity and getData
 * returns it, overriding the BaseOutDo accessor with that narrower type.
 */
package com.milavan.wireless.postman.data.api.response;

import com.milavan.wireless.postman.data.api.entity.PostmanCancelOrderEntity;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCNSenderServiceCancelOrderResponse extends BaseOutDo {
    private PostmanCancelOrderEntity data;

    @Override
    public PostmanCancelOrderEntity getData() {
        return data;
    }

    public void setData(PostmanCancelOrderEntity data) {
        this.data = data;
    }


}
