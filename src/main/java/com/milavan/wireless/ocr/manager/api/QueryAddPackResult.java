package com.milavan.wireless.ocr.manager.api;

import android.text.TextUtils;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Outcome of the batch add. result defaults to false and errorMsg to null.
 */
public class QueryAddPackResult implements IMTOPDataObject {
	public boolean result;
	public String errorMsg;
	public List<PackResult> packList;

	/**
	 * How one parcel of the batch went: added, or already in the list.
	 */
	public static class PackResult implements IMTOPDataObject {
		public String mailNo;
		public String cpCode;
		public boolean success;
		public boolean inPackageList;
	}

	/**
	 * The entry for this mail number and courier, or null when the batch holds none.
	 */
	public PackResult getResult(String mailNo, String cpCode) {
		if (packList == null) {
			return null;
		}
		for (PackResult item : packList) {
			if (item != null && TextUtils.equals(item.mailNo, mailNo) && TextUtils.equals(item.cpCode, cpCode)) {
				return item;
			}
		}
		return null;
	}
}
