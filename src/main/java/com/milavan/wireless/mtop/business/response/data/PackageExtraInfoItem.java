/*
 * Holds one extra-info entry for a package: a numeric id and a string-to-string map of extra
 * fields, read through key constants such as the status and expected-time keys declared here.
 */
package com.milavan.wireless.mtop.business.response.data;

import com.pnf.dex2jar0;

import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageExtraInfoItem implements IMTOPDataObject {
	
	public static final String STATUS_KEY = "status";
	
	public static final String EXPEND_TIME_DEC_KEY = "expectTimeDesc";
	
	private long id;
	
	/**
	 * Null until setPackageExtraInfo is called; the getter returns the stored map reference as is.
	 */
	private Map<String, String> packageExtraInfo;
	
	public long getId() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Map<String, String> getPackageExtraInfo() {
		return packageExtraInfo;
	}

	public void setPackageExtraInfo(Map<String, String> packageExtraInfo) {
		this.packageExtraInfo = packageExtraInfo;
	}
	
	
}
