package com.milavan.wireless.cubex.mvvm.data;

/**
 * The coupon info of the first pick-up spot that carries one, kept for the process.
 */
public class CouponCache {
    public static String couponInfo;
}
