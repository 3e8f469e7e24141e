/*
 * Carries the freeze-discount reply: setData stores a PostmanFrozenCouponEntity and getData
 * returns it, overriding the BaseOutDo accessor with that narrower type.
 */
package com.milavan.wireless.postman.data.api.response;

import com.milavan.wireless.postman.data.api.entity.PostmanFrozenCouponEntity;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopNborderfrontNbSenderPayServiceFreezeDiscountResponse extends BaseOutDo {
    private PostmanFrozenCouponEntity data;

    @Override
    public PostmanFrozenCouponEntity getData() {
        return data;
    }

    public void setData(PostmanFrozenCouponEntity data) {
        this.data = data;
    }


}
