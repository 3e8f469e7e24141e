/*
 * Holds two EntryRollingPriceInfo values, one for price info and one for a coupon; both share the
 * same type and are stored by reference.
 */
package com.milavan.wireless.mtop.business.datamodel;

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
