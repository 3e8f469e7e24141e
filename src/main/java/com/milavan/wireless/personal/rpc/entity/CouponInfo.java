/*
 * Holds one coupon as returned inside the coupon-list payload; every field, including the amount
 * and dates, stays a string.
 */
package com.milavan.wireless.personal.rpc.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CouponInfo implements IMTOPDataObject {
    public String amount;
    public String description;
    public String effectiveDate;
    public String gmtCreate;
    public String invalidDate;
    public String status;
    public String title;
}
