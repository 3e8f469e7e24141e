/*
 * Cancel-reason response on BaseOutDo. The overridden getData returns the cancel-reason data type
 * instead of the base type, and it returns null until setData stores a value.
 */
package com.milavan.wireless.cabinet.data.response;

import com.milavan.wireless.cabinet.data.entity.MtopNborderfrontBoxserviceQuerycancelreasonResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopNborderfrontBoxserviceQuerycancelreasonResponse extends BaseOutDo {

	private MtopNborderfrontBoxserviceQuerycancelreasonResponseData data;

	@Override
	public MtopNborderfrontBoxserviceQuerycancelreasonResponseData getData() {
		return data;
	}

	public void setData(MtopNborderfrontBoxserviceQuerycancelreasonResponseData data) {
		this.data = data;
	}

}
