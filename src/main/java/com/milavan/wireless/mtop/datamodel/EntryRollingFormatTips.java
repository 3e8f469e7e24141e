/*
 * Wraps two EntryRollingPriceInfo values, one for the price and one for the coupon, behind getters
 * and setters. Both start null, and the getters return the stored references without copying them.
 */
package com.milavan.wireless.mtop.datamodel;

import com.milavan.wireless.mtop.business.datamodel.EntryRollingPriceInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class EntryRollingFormatTips implements IMTOPDataObject {

    private EntryRollingPriceInfo priceInfo;
    private EntryRollingPriceInfo coupon;

    public EntryRollingPriceInfo getPriceInfo() {
        return priceInfo;
    }

    public EntryRollingPriceInfo getCoupon() {
        return coupon;
    }


    public void setPriceInfo(EntryRollingPriceInfo priceInfo) {
        this.priceInfo = priceInfo;
    }

    public void setCoupon(EntryRollingPriceInfo coupon) {
        this.coupon = coupon;
    }

}
