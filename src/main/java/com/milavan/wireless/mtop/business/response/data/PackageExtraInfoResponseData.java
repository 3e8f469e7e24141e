/*
 * Wraps a response whose result is a list of PackageExtraInfoItem entries; the list is null until
 * setResult is called and is stored as given.
 */
package com.milavan.wireless.mtop.business.response.data;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageExtraInfoResponseData implements IMTOPDataObject {
	
	private List<PackageExtraInfoItem> result;

	public List<PackageExtraInfoItem> getResult() {
		return result;
	}

	public void setResult(List<PackageExtraInfoItem> result) {
		this.result = result;
	}
	
}
