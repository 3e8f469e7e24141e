/*
 * Response wrapper whose getData override narrows the return type to the payload set through
 * setData.
 */
package com.milavan.wireless.quicktotake.business;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopGetPickUpListResponse extends BaseOutDo
{
	private MtopGetPickUpListResponseData data;

	@Override
	public MtopGetPickUpListResponseData getData() {
		return data;
	}

	public void setData(MtopGetPickUpListResponseData data) {
		this.data = data;
	}
}
