package com.milavan.wireless.postman.data.api.response;

import com.milavan.wireless.postman.data.api.entity.PostmanRecreateResponseEntity;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer to creating a courier order again from an old one.
 */
public class MtopCnwirelessCNSenderServiceRecreateOrderResponse extends BaseOutDo {
    private PostmanRecreateResponseEntity data;

    @Override
    public PostmanRecreateResponseEntity getData() {
        return data;
    }

    public void setData(PostmanRecreateResponseEntity data) {
        this.data = data;
    }
}
