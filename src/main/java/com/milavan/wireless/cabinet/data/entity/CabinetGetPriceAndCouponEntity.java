/*
 * Response for a cabinet's price and coupons. It holds a success flag, code, message and a
 * CabinetPriceAndCouponInfo result.
 */
package com.milavan.wireless.cabinet.data.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 快递柜获取价格和优惠券 Response
 */
public class CabinetGetPriceAndCouponEntity implements IMTOPDataObject {

    public boolean success;
    public String code;
    public String msg;
    public CabinetPriceAndCouponInfo result;
}
