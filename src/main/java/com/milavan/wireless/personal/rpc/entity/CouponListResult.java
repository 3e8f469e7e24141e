/*
 * Data of MtopCouponListResponse: a list of coupon groups, each tagged with its couponType.
 */
package com.milavan.wireless.personal.rpc.entity;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CouponListResult implements IMTOPDataObject {
    public List<CouponListEntity> result;
}
