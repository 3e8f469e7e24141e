/*
 * Response for the hide call: it extends BaseOutDo and adds one data field, typed as its matching
 * response-data class and reached through the getter and setter.
 */
package com.milavan.wireless.packagelist.data.api.response;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopNbmarketcenterPublicwelfareServiceHidegongyipackageResponse extends BaseOutDo {

	private MtopNbmarketcenterPublicwelfareServiceHidegongyipackageResponseData data;

	public MtopNbmarketcenterPublicwelfareServiceHidegongyipackageResponseData getData() {
		return data;
	}

	public void setData(MtopNbmarketcenterPublicwelfareServiceHidegongyipackageResponseData data) {
		this.data = data;
	}
}
