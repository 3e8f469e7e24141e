/*
 * Confirm-delivery response on BaseOutDo that holds one data object. getData narrows the inherited
 * return type to the confirm-delivery data class and returns null until setData is called.
 */
package com.milavan.wireless.cabinet.data.response;

import com.milavan.wireless.cabinet.data.entity.MtopNborderfrontBoxserviceConfirmdeliveryResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopNborderfrontBoxserviceConfirmdeliveryResponse extends BaseOutDo {

	private MtopNborderfrontBoxserviceConfirmdeliveryResponseData data;

	@Override
	public MtopNborderfrontBoxserviceConfirmdeliveryResponseData getData() {
		return data;
	}

	public void setData(MtopNborderfrontBoxserviceConfirmdeliveryResponseData data) {
		this.data = data;
	}

}
