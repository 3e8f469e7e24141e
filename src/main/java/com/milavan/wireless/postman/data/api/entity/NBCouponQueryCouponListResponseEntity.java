package com.milavan.wireless.postman.data.api.entity;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One page of the user's coupons, with the number of pages and whether some have expired.
 */
public class NBCouponQueryCouponListResponseEntity implements IMTOPDataObject {
    private List<Coupon> couponList;

    private int totalPage;

    private boolean expired;

    public List<Coupon> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<Coupon> couponList) {
        this.couponList = couponList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public boolean hasExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }
}
