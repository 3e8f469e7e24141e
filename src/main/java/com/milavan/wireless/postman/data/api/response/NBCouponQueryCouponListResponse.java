/*
 * Carries the coupon list query reply: setData stores an NBCouponQueryCouponListResponseEntity and
 * getData returns it, overriding the BaseOutDo accessor with that narrower type.
 */
package com.milavan.wireless.postman.data.api.response;

import com.milavan.wireless.postman.data.api.entity.NBCouponQueryCouponListResponseEntity;

import mtopsdk.mtop.domain.BaseOutDo;

public class NBCouponQueryCouponListResponse extends BaseOutDo {
    private NBCouponQueryCouponListResponseEntity data;

    @Override
    public NBCouponQueryCouponListResponseEntity getData() {
        return data;
    }

    public void setData(NBCouponQueryCouponListResponseEntity data) {
        this.data = data;
    }


}
