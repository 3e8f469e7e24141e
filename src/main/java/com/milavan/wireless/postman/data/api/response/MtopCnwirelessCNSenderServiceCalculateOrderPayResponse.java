/*
 * Response wrapper for the order-payment calculation call; getData overrides BaseOutDo's accessor
 * with the narrower PostmanCalculateOrderPayEntity type, so callers get the payload without a
 * cast.
 */
package com.milavan.wireless.postman.data.api.response;

import com.milavan.wireless.postman.data.api.entity.PostmanCalculateOrderPayEntity;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCNSenderServiceCalculateOrderPayResponse extends BaseOutDo {

    private PostmanCalculateOrderPayEntity data;

    @Override
    public PostmanCalculateOrderPayEntity getData() {
        return data;
    }

    public void setData(PostmanCalculateOrderPayEntity data) {
        this.data = data;
    }

}
