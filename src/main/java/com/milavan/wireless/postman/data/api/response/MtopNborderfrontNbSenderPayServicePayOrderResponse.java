/*
 * Carries the pay-order reply payload: setData stores a PostmanPayOrderEntity and getData returns
 * it, overriding the BaseOutDo accessor with that type.
 */
package com.milavan.wireless.postman.data.api.response;

import com.milavan.wireless.postman.data.api.entity.PostmanPayOrderEntity;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopNborderfrontNbSenderPayServicePayOrderResponse extends BaseOutDo {
    private PostmanPayOrderEntity data;

    @Override
    public PostmanPayOrderEntity getData() {
        return data;
    }

    public void setData(PostmanPayOrderEntity data) {
        this.data = data;
    }


}
