/*
 * Holds a count of bound mobiles and a list of ImportPackageItem entries, both private and reached
 * only through getters and setters.
 */
package com.milavan.wireless.mtop.business.response.data;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ImportPackageInfoData implements IMTOPDataObject {
	
	/**
	 * Boxed Integer, so it is null until set; unboxing it before then throws NullPointerException.
	 */
	private Integer numOfBindMobile;
	
	private List<ImportPackageItem> importPackageItems;

	public Integer getNumOfBindMobile() {
		return numOfBindMobile;
	}

	public void setNumOfBindMobile(Integer numOfBindMobile) {
		this.numOfBindMobile = numOfBindMobile;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made by callers show up here.
	 */
	public List<ImportPackageItem> getImportPackageItems() {
		return importPackageItems;
	}

	public void setImportPackageItems(List<ImportPackageItem> importPackageItems) {
		this.importPackageItems = importPackageItems;
	}
	
}
