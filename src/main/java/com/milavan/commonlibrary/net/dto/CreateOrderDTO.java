package com.milavan.commonlibrary.net.dto;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A created station send order: its code, and whether a coupon pop-up follows.
 */
public class CreateOrderDTO implements IMTOPDataObject {
    private String stationOrderCode;
    private boolean couponPopup;

    public String getStationOrderCode() {
        return stationOrderCode;
    }

    public void setStationOrderCode(String stationOrderCode) {
        this.stationOrderCode = stationOrderCode;
    }

    public boolean isCouponPopup() {
        return couponPopup;
    }

    public void setCouponPopup(boolean couponPopup) {
        this.couponPopup = couponPopup;
    }
}
