/*
 * Response wrapper for the frozen-coupon call, exposing its payload as a PostmanFrozenCouponEntity
 * through a covariant override of BaseOutDo's getData.
 */
package com.milavan.wireless.postman.data.api.response;

import com.milavan.wireless.postman.data.api.entity.PostmanFrozenCouponEntity;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCNSenderServiceFrozenCouponResponse  extends BaseOutDo {

    private PostmanFrozenCouponEntity data;

    @Override
    public PostmanFrozenCouponEntity getData() {
        return data;
    }

    public void setData(PostmanFrozenCouponEntity data) {
        this.data = data;
    }

}
