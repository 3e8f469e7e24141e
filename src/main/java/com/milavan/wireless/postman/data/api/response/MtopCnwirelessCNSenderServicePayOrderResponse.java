/*
 * Response wrapper for the pay-order call; getData returns the payload typed as a
 * PostmanPayOrderEntity and stays null until setData is called.
 */
package com.milavan.wireless.postman.data.api.response;

import com.milavan.wireless.postman.data.api.entity.PostmanPayOrderEntity;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCNSenderServicePayOrderResponse extends BaseOutDo {

    private PostmanPayOrderEntity data;

    @Override
    public PostmanPayOrderEntity getData() {
        return data;
    }

    public void setData(PostmanPayOrderEntity data) {
        this.data = data;
    }

}
