/*
 * Typed response wrapper for the package-list query. getData narrows the base return type to the
 * package-list data object, which is null until setData is called.
 */
package com.milavan.wireless.mtop.business.response;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessPackageServiceQueryPackageListResponse extends
		BaseOutDo {
	private MtopCnwirelessPackageServiceQueryPackageListResponseData data;

	@Override
	public MtopCnwirelessPackageServiceQueryPackageListResponseData getData() {
		return data;
	}

	public void setData(
			MtopCnwirelessPackageServiceQueryPackageListResponseData data) {
		this.data = data;
	}
}
