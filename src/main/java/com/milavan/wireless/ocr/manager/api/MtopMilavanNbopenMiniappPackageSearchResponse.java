/*
 * Response of the package search call; getBusinessData unwraps data.data, returning null when the
 * outer wrapper is null.
 */
package com.milavan.wireless.ocr.manager.api;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanNbopenMiniappPackageSearchResponse extends BaseOutDo {
	private MtopMilavanNbopenMiniappPackageSearchResponseData data;
	@Override
	public MtopMilavanNbopenMiniappPackageSearchResponseData getData() {
		return data;
	}
	public SearchPackageInfoData getBusinessData() {
		return data != null ? this.data.data : null;
	}

	public void setData(MtopMilavanNbopenMiniappPackageSearchResponseData data) {
		this.data = data;
	}


}
