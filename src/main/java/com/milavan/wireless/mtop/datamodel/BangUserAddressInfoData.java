/*
 * Address entry with a generated id and a topTime that drives ordering; sorting a list of these
 * puts the largest topTime first.
 */
package com.milavan.wireless.mtop.datamodel;

import android.text.TextUtils;

import java.util.Date;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class BangUserAddressInfoData implements Comparable<BangUserAddressInfoData>,IMTOPDataObject{
	public String id;
	public String address;
	// 到新地址需要手动置正,否则不能修改
	public boolean isCanEdit = false;
	// 排序用,越大越靠前
	public long topTime;

	public BangUserAddressInfoData(boolean isCanEdit) {
		this.isCanEdit = isCanEdit;
		// id has no initializer, so it is always empty here and every new instance gets a
		// timestamp id.
		if (TextUtils.isEmpty(this.id)) {
			this.id = autoCreateId();
		}
	}
	
	public BangUserAddressInfoData() {
		if (TextUtils.isEmpty(this.id)) {
			this.id = autoCreateId();
		}
	}
	
	/**
	 * Returns the current epoch milliseconds as a decimal string, so two instances created in the
	 * same millisecond get the same id.
	 */
	public static String autoCreateId() {  
		return new Date().getTime() + "";  
    } 
	
	@Override
	public int compareTo(BangUserAddressInfoData another) {
		// Orders by topTime, largest first. With 200 against 100 the result is -1, so 200 sorts
		// ahead. Equal values return 0.
		if (topTime > another.topTime)  {
			return -1;
		} else if (topTime < another.topTime) {
			return 1;
		} else {
			return 0;
		}
	}
}
