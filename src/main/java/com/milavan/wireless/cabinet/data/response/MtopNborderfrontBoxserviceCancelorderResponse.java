/*
 * Cancel-order response built on BaseOutDo. getData overrides the base method with the narrower
 * cancel-order data type, and the data field stays null until setData fills it.
 */
package com.milavan.wireless.cabinet.data.response;

import com.milavan.wireless.cabinet.data.entity.MtopNborderfrontBoxserviceCancelorderResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopNborderfrontBoxserviceCancelorderResponse extends BaseOutDo {

	private MtopNborderfrontBoxserviceCancelorderResponseData data;

	@Override
	public MtopNborderfrontBoxserviceCancelorderResponseData getData() {
		return data;
	}

	public void setData(MtopNborderfrontBoxserviceCancelorderResponseData data) {
		this.data = data;
	}

}
