/*
 * Stores a package count and a tips message, both as strings behind getters and setters.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SyncImportPackageInfoResponseData implements IMTOPDataObject{

	/**
	 * A String rather than a number, so a caller has to parse it before doing arithmetic and
	 * handle values that are null or not numeric.
	 */
	private String packageNum;
	private String tips;
	public String getPackageNum() {
		return packageNum;
	}
	public void setPackageNum(String packageNum) {
		this.packageNum = packageNum;
	}
	public String getTips() {
		return tips;
	}
	public void setTips(String tips) {
		this.tips = tips;
	}

}
