/*
 * Groups the coupons that share one couponType; one element of CouponListResult.result.
 */
package com.milavan.wireless.personal.rpc.entity;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CouponListEntity implements IMTOPDataObject {
    public List<CouponInfo> couponDTOList;
    public String couponType;
}
