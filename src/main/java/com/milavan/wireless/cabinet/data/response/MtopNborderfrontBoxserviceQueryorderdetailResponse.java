/*
 * Order-detail response on BaseOutDo. getData is overridden with the order-detail data class as
 * its return type and gives back whatever setData last stored, or null if nothing was stored.
 */
package com.milavan.wireless.cabinet.data.response;

import com.milavan.wireless.cabinet.data.entity.MtopNborderfrontBoxserviceQueryorderdetailResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopNborderfrontBoxserviceQueryorderdetailResponse extends BaseOutDo {

	private MtopNborderfrontBoxserviceQueryorderdetailResponseData data;

	@Override
	public MtopNborderfrontBoxserviceQueryorderdetailResponseData getData() {
		return data;
	}

	public void setData(MtopNborderfrontBoxserviceQueryorderdetailResponseData data) {
		this.data = data;
	}

}
